package app.pipeline.stage

// A source of values that hands each value it produces to the given sink.
interface NodeVisitor<T> {
    /**
     * Only callable from a coroutine. Because of the in-projection, a NodeSink of any supertype of
     * T is accepted.
     */
    suspend fun visit(sink: NodeSink<in T>)
}
