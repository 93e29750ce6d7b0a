package app.pipeline.stage

class ListVisitorA : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
