/*
 * Fixes NodeSink's type argument to Any? and declares nothing more.
 */
package app.pipeline.stage

interface CollectSink : NodeSink<Any?>
