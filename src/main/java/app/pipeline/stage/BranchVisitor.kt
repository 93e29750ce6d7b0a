/*
 * A NodeVisitor of nullable values that lets callers replace a no-argument function and its array
 * of child visitors.
 */
package app.pipeline.stage

interface BranchVisitor : NodeVisitor<Any?> {
    var target: kotlin.jvm.functions.Function0<Any?>
    var children: Array<NodeVisitor<Any?>>
}
