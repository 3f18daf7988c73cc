/*
 * Rows are flattened from a tree of nodes, with the root always expanded. The row list is rebuilt
 * on every count, type and bind call. Holders remember the node they last showed.
 */
package talnolor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a tree of nodes: the rows are the children of [root], each followed by its own
 * children while it is expanded.
 */
abstract class TreeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open class ChoiceHolder(val type: Int) {
        val children: MutableList<ChoiceHolder?> = ArrayList()
        var isExpanded: Boolean = false

        open fun isSameItem(other: ChoiceHolder): Boolean = other.type == type

        /**
         * Content counts as the same only for the same instance, so a rebuilt node always counts
         * as changed.
         */
        open fun isContentSame(other: ChoiceHolder): Boolean = other === this
    }

    open class NodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var node: ChoiceHolder? = null

        fun boundItem(): ChoiceHolder? = node

        open fun bind(node: ChoiceHolder) {}

        internal fun bindNode(node: ChoiceHolder) {
            this.node = node
            bind(node)
        }
    }

    val root = ChoiceHolder(0).apply { isExpanded = true }

    /**
     * Depth-first walk that skips null children and descends into a child only while it is
     * expanded. For example, root [A (expanded, with child A1), B] gives A, A1, B.
     */
    private fun rows(): List<ChoiceHolder> {
        val rows = ArrayList<ChoiceHolder>()
        fun add(node: ChoiceHolder) {
            if (!node.isExpanded) return
            for (child in node.children.filterNotNull()) {
                rows.add(child)
                add(child)
            }
        }
        add(root)
        return rows
    }

    fun isSameItem(oldItem: ChoiceHolder, newItem: ChoiceHolder): Boolean = oldItem.isSameItem(newItem)

    fun isSameContent(oldItem: ChoiceHolder, newItem: ChoiceHolder): Boolean = oldItem.isContentSame(newItem)

    override fun getItemCount(): Int = rows().size

    /**
     * Positions index a list rebuilt on each call, so changing the tree or expanding a node shifts
     * positions until the adapter is notified.
     */
    override fun getItemViewType(position: Int): Int = rows()[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NodeViewHolder).bindNode(rows()[position])
    }
}
