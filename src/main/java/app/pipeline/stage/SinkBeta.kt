package app.pipeline.stage

/**
 * SinkBeta implements the NodeSink interface.
 */
class SinkBeta : NodeSink<Any?> {

    /**
     * value is never read.
     */
    override suspend fun emit(value: Any?) {}
}
