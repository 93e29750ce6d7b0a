package app.pipeline.stage

class ListVisitorB : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
