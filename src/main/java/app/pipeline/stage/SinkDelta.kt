package app.pipeline.stage

/**
 * SinkDelta implements the NodeSink interface.
 */
class SinkDelta : NodeSink<Any?> {

    /**
     * Drops value unread.
     */
    override suspend fun emit(value: Any?) {}
}
