package app.pipeline.stage

/**
 * SinkIota implements the NodeSink interface.
 */
class SinkIota : NodeSink<Any?> {

    /**
     * Ignores whatever value holds.
     */
    override suspend fun emit(value: Any?) {}
}
