package app.pipeline.stage

class NodeDispatcher : NodeVisitor<Any?> {
    /**
     * Must be assigned before `visit` or any other read; reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var transform: kotlin.jvm.functions.Function0<Any?>

    /**
     * Must be assigned before first use, like `transform`; an empty array is a valid value and is
     * distinct from never assigning it.
     */
    lateinit var visitors: Array<NodeVisitor<Any?>>

    /**
     * The sink arrives as NodeSink<in Any?>, so `emit` accepts any value here.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
