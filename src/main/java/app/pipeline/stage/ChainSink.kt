/*
 * A NodeSink of Any? values that adds no members of its own.
 */
package app.pipeline.stage

interface ChainSink : NodeSink<Any?>
