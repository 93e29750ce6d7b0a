/*
 * Fixes NodeSink's type argument to Any? and adds no members.
 */
package app.pipeline.stage

interface TallySink : NodeSink<Any?>
