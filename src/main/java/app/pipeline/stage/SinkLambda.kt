package app.pipeline.stage

/**
 * SinkLambda implements the NodeSink interface. It currently returns null.
 */
class SinkLambda : NodeSink<Any?> {

    /**
     * Returns null for any value, including null.
     */
    override suspend fun emit(value: Any?) {}
}
