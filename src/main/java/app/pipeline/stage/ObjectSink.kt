/*
 * Sink typed NodeSink<Any>; emit receives only non-null values from Kotlin callers.
 */
package app.pipeline.stage

class ObjectSink : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
