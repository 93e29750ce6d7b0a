/*
 * A NodeVisitor of Any? values that declares nothing beyond visit.
 */
package app.pipeline.stage

interface IgnoreVisitor : NodeVisitor<Any?>
