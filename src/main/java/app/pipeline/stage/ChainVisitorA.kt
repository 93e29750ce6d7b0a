package app.pipeline.stage

class ChainVisitorA : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
