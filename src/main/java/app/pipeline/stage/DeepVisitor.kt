/*
 * Visitor stage over Any?; its sink parameter takes any value, null included.
 */
package app.pipeline.stage

class DeepVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
