package talnolor

/**
 * A node of a [VectorImage]'s tree: a group of further nodes ([GroupNode]).
 */
sealed class VectorNode
