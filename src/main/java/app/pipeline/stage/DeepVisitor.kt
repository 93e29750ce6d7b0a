package app.pipeline.stage

class DeepVisitor : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
