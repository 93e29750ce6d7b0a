package app.pipeline.stage

/**
 * SinkZeta implements the NodeSink interface.
 */
class SinkZeta : NodeSink<Any?> {

    /**
     * Always returns null; value has no effect on the result.
     */
    override suspend fun emit(value: Any?) {}
}
