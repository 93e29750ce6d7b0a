/*
 * Sink over non-null values; emit's parameter type Any excludes null for Kotlin callers.
 */
package app.pipeline.stage

class ScopeSinkA : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
