package app.pipeline.stage

class TreeVisitorA : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
