/*
 * Visitor whose visit returns at once, emitting nothing to sink.
 */
package app.pipeline.stage

/**
 * VisitorTheta implements the NodeVisitor interface.
 */
class VisitorTheta : NodeVisitor<Any?> {
    /**
     * Must be set before any read, or the read throws.
     */
    lateinit var transform: Function<Any?>
    lateinit var visitors: Array<NodeVisitor<*>>

    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
