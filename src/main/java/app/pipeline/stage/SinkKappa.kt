package app.pipeline.stage

/**
 * SinkKappa implements the NodeSink interface.
 */
class SinkKappa : NodeSink {

    /**
     * Every call returns null, whatever value is.
     */
    override suspend fun emit(value: Any?): Any? = null
}
