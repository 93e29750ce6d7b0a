package app.pipeline.stage

/**
 * SinkLambda implements the NodeSink interface.
 */
class SinkLambda : NodeSink<Any?> {

    /**
     * Ignores any value, including null.
     */
    override suspend fun emit(value: Any?) {}
}
