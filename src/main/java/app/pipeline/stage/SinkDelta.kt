package app.pipeline.stage

/**
 * SinkDelta implements the NodeSink interface.
 */
class SinkDelta : NodeSink {

    /**
     * Drops value unread; the result is always null.
     */
    override suspend fun emit(value: Any?): Any? = null
}
