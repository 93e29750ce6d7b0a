package app.pipeline.stage

/**
 * SinkAlpha implements the NodeSink interface.
 */
class SinkAlpha : NodeSink<Any?> {

    /**
     * Ignores value and always returns null, even for non-null input.
     */
    override suspend fun emit(value: Any?) {}
}
