package app.pipeline.stage

/**
 * Receiver of values of type [T].
 */
interface NodeSink<T> {
    /**
     * Receives one emitted [value].
     */
    suspend fun emit(value: T)
}
