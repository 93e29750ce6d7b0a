/*
 * A NodeVisitor fixed to Any? values that adds no members of its own.
 */
package app.pipeline.stage

interface DropVisitor : NodeVisitor<Any?>
