package app.pipeline.stage

class ScopeVisitorA : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
