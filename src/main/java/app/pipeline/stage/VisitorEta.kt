/*
 * Visitor whose visit returns without emitting to sink.
 */
package app.pipeline.stage

/**
 * VisitorEta implements the NodeVisitor interface.
 */
class VisitorEta : NodeVisitor<Any?> {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var transform: Function<Any?>
    lateinit var visitors: Array<NodeVisitor<*>>

    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
