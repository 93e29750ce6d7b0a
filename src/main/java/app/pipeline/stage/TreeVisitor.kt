/*
 * A NodeVisitor of Any? with a reassignable two-argument function and a reassignable array of
 * child visitors.
 */
package app.pipeline.stage

interface TreeVisitor : NodeVisitor<Any?> {
    var target: kotlin.jvm.functions.Function2<Any?, Any?, Any?>
    var children: Array<NodeVisitor<Any?>>
}
