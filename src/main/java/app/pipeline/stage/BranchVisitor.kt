package app.pipeline.stage

/**
 * With T fixed to Any?, visit accepts only a NodeSink<Any?>.
 */
interface BranchVisitor : NodeVisitor<Any?> {
    /**
     * Its type differs from ChainVisitor.target and TreeVisitor.target.
     */
    var target: ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.uace0u3086uace0u3053u3086u3046ud589ub04au3053u3086
    /**
     * NodeVisitor is invariant in T, so a LongVisitor cannot be stored here.
     */
    var children: Array<NodeVisitor<Any?>>
}
