package app.pipeline.stage

/**
 * NavigationGuideFragment implements the NodeVisitor interface.
 */
class NavigationGuideFragment : NodeVisitor<Any?> {
    /**
     * sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
