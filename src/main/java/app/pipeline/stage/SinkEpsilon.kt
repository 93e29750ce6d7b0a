package app.pipeline.stage

/**
 * SinkEpsilon implements the NodeSink interface.
 */
class SinkEpsilon : NodeSink<Any?> {

    /**
     * Any value, null or not, is ignored.
     */
    override suspend fun emit(value: Any?) {}
}
