/*
 * Nests operation lists as a tree; operations a and b without followers print as "a, b()".
 */
package talnolor

class OperationSequence<Output>(
    val operations: List<OutputFactory<in Output>>,
    val followedBy: List<OperationSequence<in Output>>
) {

    override fun toString(): String =
        operations.joinToString(", ") + "(" + followedBy.joinToString(";") + ")"
}
