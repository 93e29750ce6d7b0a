package app.pipeline.stage

/**
 * VisitorZeta implements the NodeVisitor interface.
 */
class VisitorZeta : NodeVisitor<Any?> {
    /**
     * Result is null for every sink passed in.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
