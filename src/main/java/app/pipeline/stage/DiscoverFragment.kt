package app.pipeline.stage

/**
 * DiscoverFragment is an implementation of the NodeSink interface.
 */
class DiscoverFragment : NodeSink<Any?> {

    /**
     * value is never read.
     */
    override suspend fun emit(value: Any?) {}
}
