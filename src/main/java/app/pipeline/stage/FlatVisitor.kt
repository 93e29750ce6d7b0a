package app.pipeline.stage

class FlatVisitor : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
