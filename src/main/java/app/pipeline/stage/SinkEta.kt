package app.pipeline.stage

/**
 * SinkEta implements the NodeSink interface.
 */
class SinkEta : NodeSink<Any?> {

    /**
     * Every call returns null regardless of value.
     */
    override suspend fun emit(value: Any?) {}
}
