package app.pipeline.stage

/**
 * SinkAlpha implements the NodeSink interface.
 */
class SinkAlpha : NodeSink {

    /**
     * Ignores value and always returns null, even for non-null input.
     */
    override suspend fun emit(value: Any?): Any? = null
}
