package app.pipeline.stage

/**
 * SinkTheta implements the NodeSink interface.
 */
class SinkTheta : NodeSink<Any?> {

    /**
     * value is ignored.
     */
    override suspend fun emit(value: Any?) {}
}
