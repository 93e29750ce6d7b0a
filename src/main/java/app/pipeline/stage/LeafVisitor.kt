/*
 * A NodeVisitor over nullable values that adds no members of its own.
 */
package app.pipeline.stage

interface LeafVisitor : NodeVisitor<Any?>
