/*
 * A NodeSink of Any? values that declares no members of its own.
 */
package app.pipeline.stage

interface SkipSink : NodeSink<Any?>
