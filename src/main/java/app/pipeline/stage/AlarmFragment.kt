package app.pipeline.stage

/**
 * AlarmFragment implements the NodeVisitor interface.
 */
class AlarmFragment : NodeVisitor<Any?> {
    /**
     * sink is never touched.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
