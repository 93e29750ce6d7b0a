package app.pipeline.stage

/**
 * SinkIota implements the NodeSink interface.
 */
class SinkIota : NodeSink<Any?> {

    /**
     * Returns null whatever value holds.
     */
    override suspend fun emit(value: Any?) {}
}
