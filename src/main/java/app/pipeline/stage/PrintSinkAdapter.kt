/*
 * Visitor stage over Any?, receiving a sink that takes any value including null.
 */
package app.pipeline.stage

class PrintSinkAdapter : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
