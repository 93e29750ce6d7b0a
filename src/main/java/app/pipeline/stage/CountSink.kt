/*
 * A NodeSink over nullable values with no members beyond those of NodeSink.
 */
package app.pipeline.stage

interface CountSink : NodeSink<Any?>
