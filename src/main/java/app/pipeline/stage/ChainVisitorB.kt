/*
 * Visitor stage over Any?, receiving a sink that takes any value.
 */
package app.pipeline.stage

class ChainVisitorB : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
