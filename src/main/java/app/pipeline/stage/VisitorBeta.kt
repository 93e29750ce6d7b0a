/*
 * Visitor whose visit returns at once and emits nothing to the sink it gets.
 */
package app.pipeline.stage

/**
 * VisitorBeta implements the NodeVisitor interface.
 */
class VisitorBeta : NodeVisitor<Any?> {
    lateinit var transform: Function<Any?>
    lateinit var visitors: Array<NodeVisitor<*>>

override suspend fun visit(sink: NodeSink<in Any?>) {}
}
