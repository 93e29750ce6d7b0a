/*
 * A NodeVisitor of Any? that declares no members beyond visit.
 */
package app.pipeline.stage

interface CountVisitor : NodeVisitor<Any?>
