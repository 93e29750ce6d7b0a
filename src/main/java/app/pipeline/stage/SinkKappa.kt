package app.pipeline.stage

/**
 * SinkKappa implements the NodeSink interface.
 */
class SinkKappa : NodeSink<Any?> {

    /**
     * Every call returns null, whatever value is.
     */
    override suspend fun emit(value: Any?) {}
}
