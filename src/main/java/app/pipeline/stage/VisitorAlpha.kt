package app.pipeline.stage

/**
 * VisitorAlpha implements the NodeVisitor interface.
 */
class VisitorAlpha : NodeVisitor<Any?> {
    /**
     * Returns without reading sink or suspending.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
