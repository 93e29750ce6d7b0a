/*
 * A NodeVisitor of Any? values whose only member is the inherited visit.
 */
package app.pipeline.stage

interface MarkVisitor : NodeVisitor<Any?>
