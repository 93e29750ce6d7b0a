/*
 * Visitor stage over nullable values, receiving a sink contravariant in Any?.
 */
package app.pipeline.stage

class ListVisitorB : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
