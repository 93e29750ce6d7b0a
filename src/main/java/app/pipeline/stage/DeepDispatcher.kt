package app.pipeline.stage

class DeepDispatcher : NodeVisitor {
    /**
     * Must be assigned before first read; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var visitors: Array<NodeVisitor>

    /**
     * Same lateinit rule as `visitors`: it has no default, so it must be set before `visit`
     * touches it.
     */
    lateinit var transform: ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.ube44ub04au3053ube44u3046u3046u3086ube44u3053

    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
