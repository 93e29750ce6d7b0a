package app.pipeline.stage

/**
 * SinkZeta implements the NodeSink interface.
 */
class SinkZeta : NodeSink {

    /**
     * Always returns null; value has no effect on the result.
     */
    override suspend fun emit(value: Any?): Any? = null
}
