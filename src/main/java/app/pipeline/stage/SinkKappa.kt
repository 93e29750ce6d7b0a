package app.pipeline.stage

/**
 * SinkKappa implements the NodeSink interface.
 */
class SinkKappa : NodeSink<Any?> {

    /**
     * value is ignored, whatever it is.
     */
    override suspend fun emit(value: Any?) {}
}
