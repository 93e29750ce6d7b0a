/*
 * A NodeVisitor of Any? values that adds nothing to the suspending visit.
 */
package app.pipeline.stage

interface FlagVisitor : NodeVisitor<Any?>
