package app.pipeline.stage

/**
 * SinkIota implements the NodeSink interface.
 */
class SinkIota : NodeSink {

    /**
     * Returns null whatever value holds.
     */
    override suspend fun emit(value: Any?): Any? = null
}
