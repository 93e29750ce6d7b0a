/*
 * A NodeSink fixed to nullable values that adds no members of its own.
 */
package app.pipeline.stage

interface HoldSink : NodeSink<Any?>
