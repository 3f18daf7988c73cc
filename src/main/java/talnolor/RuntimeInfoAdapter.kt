/*
 * Turns a debug tree into a scrollable settings list. setRoot stores the root, and refresh
 * flattens its descendants depth-first, leaving the root itself out; every refresh rebuilds the
 * whole list. The view type comes from the node's class, and onCreateViewHolder builds a bare
 * widget for it. onBindViewHolder casts the row's view back to that widget, so the two when blocks
 * must stay in step. Bound rows write user edits straight back into their node.
 */
package talnolor

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a [DebugTree] as a flat list: each section's heading followed by its entries; switches and
 * text fields write to the developer settings as they change, choice buttons open their dialog.
 */
class RuntimeInfoAdapter : RecyclerView.Adapter<RuntimeInfoAdapter.NodeViewHolder>() {

    open class NodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The watcher added to this row's field is kept so a rebind can remove it before adding
         * the next one. Otherwise a reused field would go on writing into the node it showed
         * before.
         */
        var watcher: TextWatcher? = null

        /** Shows [node] in this row; a holder for one kind of node overrides it. */
        open fun bind(node: DebugTree.DebugNode) {}
    }

    private var root: DebugTree.DebugNode? = null
    private var rows: List<DebugTree.DebugNode> = emptyList()

    fun setRoot(root: DebugTree.DebugNode) {
        this.root = root
        refresh()
    }

    /**
     * Reads the tree again, after nodes or stored values changed.
     */
    @Suppress("NotifyDataSetChanged")
    fun refresh() {
        // With no root set yet, the list stays empty.
        rows = root?.let { flatten(it) } ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Each child is followed by its own descendants. For example, a root with children A (which
     * has child A1) and B gives A, A1, B.
     */
    private fun flatten(node: DebugTree.DebugNode): List<DebugTree.DebugNode> =
        node.children.flatMap { listOf(it) + flatten(it) }

    override fun getItemCount(): Int = rows.size

    /**
     * The checks run in the same order as in onBindViewHolder, so a node matching more than one
     * class takes the first branch in both places. A text node without a key stays a read-only
     * row.
     */
    override fun getItemViewType(position: Int): Int = when (val node = rows[position]) {
        is BooleanDebugNode -> TYPE_SWITCH
        is TextDebugNode -> if (node.key != null) TYPE_FIELD else TYPE_TEXT
        is ChoiceDialogState -> TYPE_BUTTON
        is NamedDebugNode -> TYPE_HEADING
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
        val context = parent.context
        // Sixteen density-independent pixels converted to pixels; the vertical padding is half
        // that.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val view = when (viewType) {
            TYPE_SWITCH -> SwitchCompat(context)
            TYPE_FIELD -> EditText(context).apply { isSingleLine = true }
            TYPE_BUTTON -> Button(context)
            TYPE_HEADING -> TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
            else -> TextView(context).apply { setTextIsSelectable(true) }
        }
        view.setPadding(padding, padding / 2, padding, padding / 2)
        // Rows are built in code, not inflated, so they get their layout params here: full width
        // and their own height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return NodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: NodeViewHolder, position: Int) {
        when (val node = rows[position]) {
            is BooleanDebugNode -> (holder.itemView as SwitchCompat).apply {
                // The old listener goes first. Otherwise setting isChecked on a reused switch
                // would write this row's value into the previous node.
                setOnCheckedChangeListener(null)
                text = node.title
                isChecked = node.isChecked
                setOnCheckedChangeListener { _, checked -> node.isChecked = checked }
            }
            is TextDebugNode -> if (node.key != null) {
                val field = holder.itemView as EditText
                holder.watcher?.let { field.removeTextChangedListener(it) }
                field.hint = node.text
                // setText runs after the old watcher is removed and before the new one is added,
                // so filling the field writes nothing back.
                field.setText(node.value)
                holder.watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        node.value = s?.toString()
                    }
                }.also { field.addTextChangedListener(it) }
            } else {
                (holder.itemView as TextView).text = node.text
            }
            is ChoiceDialogState -> (holder.itemView as Button).apply {
                text = node.text
                setOnClickListener {
                    // The options show by their keys, and the chosen index picks the value at the
                    // same position, because a map's keys and values iterate in the same order.
                    AlertDialog.Builder(context)
                        .setTitle(node.text)
                        .setItems(node.options.keys.toTypedArray<CharSequence>()) { _, which ->
                            node.onOptionSelected(node.options.values.elementAt(which))
                        }
                        .show()
                }
            }
            is NamedDebugNode -> (holder.itemView as TextView).text = node.name
            else -> (holder.itemView as TextView).text = node.toString()
        }
    }

    /**
     * These numbers only need to be distinct; they link getItemViewType to onCreateViewHolder.
     */
    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_HEADING = 1
        const val TYPE_SWITCH = 2
        const val TYPE_FIELD = 3
        const val TYPE_BUTTON = 4
    }
}
