package app.pipeline.stage

/**
 * VisitorZeta implements the NodeVisitor interface.
 */
class VisitorZeta : NodeVisitor<Any?> {
    /**
     * Emits nothing to any sink passed in.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
