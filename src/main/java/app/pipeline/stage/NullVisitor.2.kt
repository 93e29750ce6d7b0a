package app.pipeline.stage

/**
 * Typed Any?, so the values it hands on may include null.
 */
interface NullVisitor : NodeVisitor<Any?>
