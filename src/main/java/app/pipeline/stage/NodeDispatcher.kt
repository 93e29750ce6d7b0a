package app.pipeline.stage

class NodeDispatcher : NodeVisitor {
    /**
     * Must be assigned before `visit` or any other read; reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var transform: ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.uace0u3086uace0u3053u3086u3046ud589ub04au3053u3086

    /**
     * Must be assigned before first use, like `transform`; an empty array is a valid value and is
     * distinct from never assigning it.
     */
    lateinit var visitors: Array<NodeVisitor>

    /**
     * The sink arrives star-projected as NodeSink<*>, so `emit` accepts only Nothing here; passing
     * a value requires casting the sink to a concrete type first.
     */
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
