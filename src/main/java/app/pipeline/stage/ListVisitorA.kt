/*
 * Visitor stage typed Any?; the sink it receives accepts any value or null.
 */
package app.pipeline.stage

class ListVisitorA : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
