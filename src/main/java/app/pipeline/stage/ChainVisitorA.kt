/*
 * Visitor stage typed Any?, so values handed to its sink may be null.
 */
package app.pipeline.stage

class ChainVisitorA : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
