package app.pipeline.stage

/**
 * IntVisitor implements the NodeVisitor interface for Int results.
 */
class IntVisitor : NodeVisitor<Int> {
    /**
     * Always 0 regardless of sink; sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Int>) {}
}
