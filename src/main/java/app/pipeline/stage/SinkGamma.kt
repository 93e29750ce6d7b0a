package app.pipeline.stage

/**
 * SinkGamma implements the NodeSink interface.
 */
class SinkGamma : NodeSink<Any?> {

    /**
     * Ignores any value, including null itself.
     */
    override suspend fun emit(value: Any?) {}
}
