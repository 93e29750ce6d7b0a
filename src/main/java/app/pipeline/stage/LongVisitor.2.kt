package app.pipeline.stage

/**
 * Not a NodeVisitor<Any?>, because T is invariant, so it cannot be in children.
 */
interface LongVisitor : NodeVisitor<Long>
