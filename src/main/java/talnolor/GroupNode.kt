package talnolor

import androidx.compose.ui.graphics.vector.PathNode

/**
 * A group of a [VectorImage]: its transform (rotation in degrees about the pivot, scale, then
 * translation), the path that clips it and its child nodes, drawn in order. Groups are equal when
 * all of these are.
 */
class GroupNode(
    val name: String = "",
    val rotate: Float = 0.0f,
    val pivotX: Float = 0.0f,
    val pivotY: Float = 0.0f,
    val scaleX: Float = 1.0f,
    val scaleY: Float = 1.0f,
    val translationX: Float = 0.0f,
    val translationY: Float = 0.0f,
    val clipPathData: List<PathNode> = emptyList(),
    val children: List<VectorNode> = emptyList()
) : VectorNode() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupNode) return false
        return name == other.name && rotate == other.rotate && pivotX == other.pivotX && pivotY == other.pivotY &&
            scaleX == other.scaleX && scaleY == other.scaleY && translationX == other.translationX &&
            translationY == other.translationY && clipPathData == other.clipPathData && children == other.children
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rotate.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + translationX.hashCode()
        result = 31 * result + translationY.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }
}
