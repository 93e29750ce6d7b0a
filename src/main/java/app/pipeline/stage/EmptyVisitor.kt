/*
 * Visitor stage typed Any?, whose sink accepts values of any type or null.
 */
package app.pipeline.stage

class EmptyVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
