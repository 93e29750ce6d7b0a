/*
 * Fixes NodeSink's type argument to Any? and declares no further members.
 */
package app.pipeline.stage

interface EchoSink : NodeSink<Any?>
