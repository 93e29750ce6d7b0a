package app.pipeline.stage

/**
 * SinkAlpha implements the NodeSink interface.
 */
class SinkAlpha : NodeSink<Any?> {

    /**
     * Ignores value, null or not.
     */
    override suspend fun emit(value: Any?) {}
}
