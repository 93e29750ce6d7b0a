/*
 * Visitor that emits nothing; visit returns without using sink.
 */
package app.pipeline.stage

/**
 * VisitorIota implements the `NodeVisitor` interface.
 */
class VisitorIota : NodeVisitor<Any?> {
    lateinit var transform: Function<Any?>
    /**
     * Holds visitors of any element type.
     */
    lateinit var visitors: Array<NodeVisitor<*>>

    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
