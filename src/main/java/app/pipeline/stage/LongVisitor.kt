package app.pipeline.stage

/**
 * LongVisitor implements the NodeVisitor interface for Long results.
 */
class LongVisitor : NodeVisitor<Long> {
    /**
     * Always 0 whatever the sink holds; sink is never read.
     */
    override suspend fun visit(sink: NodeSink): Long = 0
}
