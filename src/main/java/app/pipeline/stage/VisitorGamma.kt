package app.pipeline.stage

/**
 * VisitorGamma implements the NodeVisitor interface.
 */
class VisitorGamma : NodeVisitor<Any?> {
    /**
     * Returns without reading sink or suspending.
     */
    override suspend fun visit(sink: NodeSink<in Any?>) {}
}
