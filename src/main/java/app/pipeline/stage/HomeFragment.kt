package app.pipeline.stage

/**
 * HomeFragment implements the NodeVisitor interface.
 */
class HomeFragment : NodeVisitor<Any?> {
    /**
     * sink is never touched.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
