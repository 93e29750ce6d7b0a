/*
 * A NodeSink of nullable values that adds nothing to NodeSink.
 */
package app.pipeline.stage

interface ReplaySink : NodeSink<Any?>
