/*
 * A NodeVisitor of nullable values whose only member is the inherited visit.
 */
package app.pipeline.stage

interface EchoVisitor : NodeVisitor<Any?>
