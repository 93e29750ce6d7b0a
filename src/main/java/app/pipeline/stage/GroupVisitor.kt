/*
 * A NodeVisitor of Any? with a settable one-argument function and settable child visitors, both of
 * which implementations must let callers reassign.
 */
package app.pipeline.stage

interface GroupVisitor : NodeVisitor<Any?> {
    var target: kotlin.jvm.functions.Function1<Any?, Any?>
    var children: Array<NodeVisitor<Any?>>
}
