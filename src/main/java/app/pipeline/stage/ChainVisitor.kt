package app.pipeline.stage

/**
 * Same children contract as BranchVisitor, with a different target type.
 */
interface ChainVisitor : NodeVisitor<Any?> {
    /**
     * Same type as GroupVisitor.target.
     */
    var target : ub04aube44ub04au3086ud589uace0uace0u3086u3086ud589.u3053ud589uace0uace0ube44u3053ub04au3086ub04a.ub04au3046u3086u3053.u3046ub04au3046uace0
    var children: Array<NodeVisitor<Any?>>
}
