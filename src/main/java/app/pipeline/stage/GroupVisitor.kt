package app.pipeline.stage

/**
 * Shares the target type with ChainVisitor, but not with BranchVisitor or TreeVisitor.
 */
interface GroupVisitor : NodeVisitor<Any?> {
    var target: ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.u3046ub04au3046uace0
    /**
     * Arrays are invariant, so Array<LeafVisitor> cannot be assigned here directly.
     */
    var children: Array<NodeVisitor<Any?>>
}
