package app.pipeline.stage

class TreeVisitorB : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
