/*
 * Visitor holding an array of child visitors and a three-argument transform over nullable values.
 */
package app.pipeline.stage

class RecursiveDispatcher : NodeVisitor<Any?> {
    lateinit var visitors: Array<NodeVisitor<Any?>>

    /**
     * Reading this lateinit field before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var transform: kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?>

    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
