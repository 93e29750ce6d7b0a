/*
 * Visitor stage over nullable values whose sink accepts any value, null included.
 */
package app.pipeline.stage

class ArgVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
