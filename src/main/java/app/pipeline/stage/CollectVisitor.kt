package app.pipeline.stage

class CollectVisitor : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
