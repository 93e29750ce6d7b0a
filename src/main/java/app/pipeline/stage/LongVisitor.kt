package app.pipeline.stage

/**
 * LongVisitor implements the NodeVisitor interface for Long values.
 * Not a NodeVisitor<Any?>, because T is invariant, so it cannot be in children.
 */
class LongVisitor : NodeVisitor<Long> {
    /**
     * sink is never read.
     */
    override suspend fun visit(sink: NodeSink<in Long>) {}
}
