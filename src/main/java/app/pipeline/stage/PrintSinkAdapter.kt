package app.pipeline.stage

class PrintSinkAdapter : NodeVisitor {
    override suspend fun visit(sink: NodeSink<*>) {
        TODO()
    }
}
