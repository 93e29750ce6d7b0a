package app.pipeline.stage

/**
 * SinkZeta implements the NodeSink interface.
 */
class SinkZeta : NodeSink<Any?> {

    /**
     * value has no effect.
     */
    override suspend fun emit(value: Any?) {}
}
