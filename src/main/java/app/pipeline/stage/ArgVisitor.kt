package app.pipeline.stage

class ArgVisitor : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
