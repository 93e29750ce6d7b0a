package app.pipeline.stage

/**
 * SinkTheta implements the NodeSink interface.
 */
class SinkTheta : NodeSink<Any?> {

    /**
     * value is ignored; every call returns null.
     */
    override suspend fun emit(value: Any?) {}
}
