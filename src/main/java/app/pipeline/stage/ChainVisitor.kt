/*
 * A NodeVisitor of Any? with a reassignable one-argument function and a reassignable array of
 * child visitors.
 */
package app.pipeline.stage

interface ChainVisitor : NodeVisitor<Any?> {
    var target : kotlin.jvm.functions.Function1<Any?, Any?>
    var children: Array<NodeVisitor<Any?>>
}
