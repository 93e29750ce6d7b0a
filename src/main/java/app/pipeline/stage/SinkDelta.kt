package app.pipeline.stage

/**
 * SinkDelta implements the NodeSink interface.
 */
class SinkDelta : NodeSink<Any?> {

    /**
     * Drops value unread; the result is always null.
     */
    override suspend fun emit(value: Any?) {}
}
