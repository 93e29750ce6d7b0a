/*
 * A NodeSink of Any? values that declares no further members.
 */
package app.pipeline.stage

interface LogSink : NodeSink<Any?>
