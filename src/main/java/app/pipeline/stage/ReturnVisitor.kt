/*
 * Visitor stage typed Any?; its sink parameter takes values of any type, null included.
 */
package app.pipeline.stage

class ReturnVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
