/*
 * Describes an immutable vector image: its size in Dp, its viewport, a tree of groups rooted at a
 * GroupNode, and a tint. Images are built through VectorImageBuilder, which keeps a stack of open
 * VectorGroup entries with the root at the bottom. build folds that stack into nested GroupNode
 * values and then wraps the root in a VectorImage. Each builder can build only once. Equality and
 * hashing cover every constructor value but leave out the per-instance counter id.
 */
package talnolor

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp

public class VectorImage internal constructor(
    public val name: String,
    public val defaultWidth: Dp,
    public val defaultHeight: Dp,
    public val viewportWidth: Float,
    public val viewportHeight: Float,
    public val root: GroupNode,
    public val tintColor: Color,
    public val tintBlendMode: BlendMode,
    public val autoMirror: Boolean
) {
    // Sequential id taken from a shared counter; not part of equality
    public val instanceId: Int = synchronized(VectorImageCompanion) { instanceCount++ }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. instanceId
     * is left out, so two separately built images with the same content are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VectorImage) {
            return false
        }
        val qm: VectorImage = other
        if (this.name != qm.name) {
            return false
        }
        if (!(this.defaultWidth == qm.defaultWidth)) {
            return false
        }
        if (!(this.defaultHeight == qm.defaultHeight)) {
            return false
        }
        if (this.viewportWidth != qm.viewportWidth) {
            return false
        }
        if (this.viewportHeight != qm.viewportHeight) {
            return false
        }
        if (!(this.root == qm.root)) {
            return false
        }
        if (this.tintColor == qm.tintColor) {
            if (this.tintBlendMode != qm.tintBlendMode || this.autoMirror != qm.autoMirror) {
                return false
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 step, so equal images hash
     * alike. Int overflow simply wraps.
     */
    public override fun hashCode(): Int {
        var result: Int = this.name.hashCode()
        result = 31 * result + this.defaultWidth.hashCode()
        result = 31 * result + this.defaultHeight.hashCode()
        result = 31 * result + this.viewportWidth.hashCode()
        result = 31 * result + this.viewportHeight.hashCode()
        result = 31 * result + this.root.hashCode()
        result = 31 * result + this.tintColor.hashCode()
        result = 31 * result + this.tintBlendMode.hashCode()
        result = 31 * result + this.autoMirror.hashCode()
        return result
    }

    public companion object VectorImageCompanion {
        /**
         * Read and changed only inside the synchronized block that assigns instanceId.
         */
        private var instanceCount: Int = 0
    }

    public class VectorImageBuilder(
        private val name: String = "",
        private val defaultWidth: Dp,
        private val defaultHeight: Dp,
        private val viewportWidth: Float,
        private val viewportHeight: Float,
        private val tintColor: Color = Color.Transparent,
        private val tintBlendMode: BlendMode = BlendMode.SrcIn,
        private val autoMirror: Boolean
    ) {
        /**
         * Stack of groups that are still open. Index 0 is the root, added in init, and build never
         * pops it.
         */
        private val nodes: ArrayList<VectorGroup>
        private val root: VectorGroup
        /**
         * Set only after build has created its image. ensureNotBuilt checks it.
         */
        internal var built: Boolean = false

        init {
            this.nodes = ArrayList()
            this.root = VectorGroup()
            this.nodes.add(this.root)
        }

        /**
         * Reports a failure through Checks.fail whenever this builder has already produced an
         * image.
         */
        private fun ensureNotBuilt() {
            if (this.built) {
                Checks.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
            }
        }

        public fun build(): VectorImage {
            this.ensureNotBuilt()
            // Closes open groups innermost first. With a stack of [root, A, B], B becomes a
            // GroupNode in A's children, and then A, now holding B, becomes a GroupNode in root's
            // children.
            while (this.nodes.size > 1) {
                this.ensureNotBuilt()
                val nodes: ArrayList<VectorGroup> = this.nodes
                val popped: VectorGroup = nodes.removeAt(nodes.size - 1)
                val a: Int = this.nodes.size - 1
                var node: VectorGroup = this.nodes.get(a)
                val name: String = popped.name
                val rotate: Float = popped.rotation
                val pivotX: Float = popped.pivotX
                val pivotY: Float = popped.pivotY
                val scaleX: Float = popped.scaleX
                val scaleY: Float = popped.scaleY
                val translationX: Float = popped.translationX
                val translationY: Float = popped.translationY
                val clipPathData: List<PathNode> = popped.clipPathData
                val children: ArrayList<VectorNode> = popped.children
                node.children.add(GroupNode(name, rotate, pivotX, pivotY, scaleX, scaleY, translationX, translationY, clipPathData, children))
            }
            // The root is converted only after the loop, so its children already hold every group
            // closed above.
            val root: VectorGroup = this.root
            val name: String = root.name
            val rotate: Float = root.rotation
            val pivotX: Float = root.pivotX
            val pivotY: Float = root.pivotY
            val scaleX: Float = root.scaleX
            val scaleY: Float = root.scaleY
            val translationX: Float = root.translationX
            val translationY: Float = root.translationY
            val clipPathData: List<PathNode> = root.clipPathData
            val children: ArrayList<VectorNode> = root.children
            val a: GroupNode = GroupNode(
                name = name,
                rotate = rotate,
                pivotX = pivotX,
                pivotY = pivotY,
                scaleX = scaleX,
                scaleY = scaleY,
                translationX = translationX,
                translationY = translationY,
                clipPathData = clipPathData,
                children = children
            )
            val qm: VectorImage = VectorImage(
                name = this.name,
                defaultWidth = this.defaultWidth,
                defaultHeight = this.defaultHeight,
                viewportWidth = this.viewportWidth,
                viewportHeight = this.viewportHeight,
                root = a,
                tintColor = this.tintColor,
                tintBlendMode = this.tintBlendMode,
                autoMirror = this.autoMirror
            )
            // Set last, so the single-use check fires only on calls after a build has finished.
            this.built = true
            return qm
        }

        /**
         * The defaults give an identity transform: no rotation or translation, scale 1 and no clip
         * path.
         */
        public class VectorGroup internal constructor(
            public val name: String = "",
            public val rotation: Float = 0.0f,
            public val pivotX: Float = 0.0f,
            public val pivotY: Float = 0.0f,
            public val scaleX: Float = 1.0f,
            public val scaleY: Float = 1.0f,
            public val translationX: Float = 0.0f,
            public val translationY: Float = 0.0f,
            public val clipPathData: List<PathNode> = emptyList()
        ) {
            /**
             * Filled with child nodes while the group is open. build also appends each closed
             * inner group here as a GroupNode.
             */
            public val children: ArrayList<VectorNode> = ArrayList()
        }
    }
}
