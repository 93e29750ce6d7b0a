package app.pipeline.stage

class NullVisitor : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
