/*
 * A NodeVisitor fixed to Any? values that declares no members of its own.
 */
package app.pipeline.stage

interface ObjectVisitor : NodeVisitor<Any?>
