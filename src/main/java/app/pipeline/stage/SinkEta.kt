package app.pipeline.stage

/**
 * SinkEta implements the NodeSink interface.
 */
class SinkEta : NodeSink<Any?> {

    /**
     * value is ignored.
     */
    override suspend fun emit(value: Any?) {}
}
