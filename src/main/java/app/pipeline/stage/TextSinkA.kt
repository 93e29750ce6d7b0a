/*
 * Sink typed NodeSink<Any>, so emit is declared to take only non-null values.
 */
package app.pipeline.stage

class TextSinkA : NodeSink<Any> {
    override suspend fun emit(value: Any) {
        TODO()
    }
}
