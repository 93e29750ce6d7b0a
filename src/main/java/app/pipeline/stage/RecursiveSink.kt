package app.pipeline.stage

/**
 * Unlike the NodeSink<Any> sinks in this package, this one is typed NodeSink<Any?>, so `emit` may
 * receive null and must accept it.
 */
class RecursiveSink : NodeSink<Any?> {
    override suspend fun emit(value: Any?) {
        TODO()
    }
}
