/*
 * A NodeSink of Any? values that declares nothing beyond NodeSink itself.
 */
package app.pipeline.stage

interface DropSink : NodeSink<Any?>
