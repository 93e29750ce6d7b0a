/*
 * Visitor stage over Any?, given a sink that accepts every value, null included.
 */
package app.pipeline.stage

class FlatVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
