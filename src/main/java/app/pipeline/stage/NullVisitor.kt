/*
 * Visitor stage typed Any?; its sink parameter admits null as well as any object.
 */
package app.pipeline.stage

class NullVisitor : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
