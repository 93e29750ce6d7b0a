package app.pipeline.stage

/**
 * IntVisitor implements the NodeVisitor interface for Int values.
 */
class IntVisitor : NodeVisitor<Int> {
    /**
     * sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Int>) {}
}
