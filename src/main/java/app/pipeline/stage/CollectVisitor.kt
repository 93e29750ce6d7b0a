/*
 * Visitor stage typed Any?; its sink parameter accepts every value, including null.
 */
package app.pipeline.stage

class CollectVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
