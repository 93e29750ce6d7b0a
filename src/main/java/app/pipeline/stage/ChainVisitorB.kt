package app.pipeline.stage

class ChainVisitorB : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
