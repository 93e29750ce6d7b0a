package app.pipeline.stage

/**
 * `VisitorEpsilon` implements the `NodeVisitor` interface.
 */
class VisitorEpsilon : NodeVisitor<Any?> {
    /**
     * sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
