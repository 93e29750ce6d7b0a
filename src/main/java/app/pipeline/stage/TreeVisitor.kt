package app.pipeline.stage

/**
 * Like BranchVisitor, but its target has yet another type.
 */
interface TreeVisitor : NodeVisitor<Any?> {
    /**
     * Differs from the target types of Branch, Chain and Group.
     */
    var target: ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.ube44ub04au3053ube44u3046u3046u3086ube44u3053
    var children: Array<NodeVisitor<Any?>>
}
