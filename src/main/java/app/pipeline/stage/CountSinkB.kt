/*
 * Sink typed NodeSink<Any>, so each emitted value is non-null from Kotlin callers.
 */
package app.pipeline.stage

class CountSinkB : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
