package app.pipeline.stage

/**
 * LongVisitor implements the NodeVisitor interface for Long results.
 * Not a NodeVisitor<Any?>, because T is invariant, so it cannot be in children.
 */
class LongVisitor : NodeVisitor<Long> {
    /**
     * Always 0 whatever the sink holds; sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Long>) {}
}
