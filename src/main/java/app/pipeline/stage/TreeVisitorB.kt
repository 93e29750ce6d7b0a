/*
 * Visitor stage over nullable values, whose sink takes every value including null.
 */
package app.pipeline.stage

class TreeVisitorB : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
