/*
 * Sink for non-null values; emit's Any parameter rules out null from Kotlin callers.
 */
package app.pipeline.stage

class EmptySink : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
