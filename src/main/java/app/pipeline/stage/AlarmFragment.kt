package app.pipeline.stage

/**
 * AlarmFragment implements the NodeVisitor interface.
 */
class AlarmFragment : NodeVisitor<Any?> {
    /**
     * sink is never touched, so the result is always null.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
