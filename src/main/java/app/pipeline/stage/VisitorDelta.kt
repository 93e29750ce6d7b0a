/*
 * Visitor that emits nothing; visit returns at once.
 */
package app.pipeline.stage

/**
 * VisitorDelta implements the NodeVisitor interface.
 */
class VisitorDelta : NodeVisitor<Any?> {
    lateinit var transform: Function<Any?>
    /**
     * The star projection admits visitors of any element type.
     */
    lateinit var visitors: Array<NodeVisitor<*>>

    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
