/*
 * Sink over non-null values; emit takes Any, so Kotlin callers cannot pass null.
 */
package app.pipeline.stage

class CountSinkA : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
