/*
 * Visitor stage over Any?, given a sink contravariant in Any? that accepts null.
 */
package app.pipeline.stage

class ScopeVisitorA : NodeVisitor<Any?> {
    override suspend fun visit(sink: NodeSink<in Any?>) {
        TODO()
    }
}
