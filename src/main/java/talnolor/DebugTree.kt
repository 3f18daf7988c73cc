package talnolor

/**
 * The tree of entries that the debug screen's tabs show (see [RuntimeInfoAdapter]): sections
 * ([NamedDebugNode]) holding values, switches and text fields.
 */
class DebugTree {

    /**
     * A node of the tree; the root has no text of its own, only children. [toString] gives the
     * node as the text that is shared.
     */
    open class DebugNode {
        private val childList = ArrayList<DebugNode>()

        val children: List<DebugNode>
            get() = childList

        fun add(node: DebugNode) {
            childList.add(node)
        }

        fun setChildren(nodes: List<DebugNode>) {
            childList.clear()
            childList.addAll(nodes)
        }

        /**
         * Inserts [node] at [index]; an [adapter] that shows the tree shows the change.
         */
        fun insert(node: DebugNode, index: Int, adapter: RuntimeInfoAdapter?) {
            childList.add(index, node)
            adapter?.refresh()
        }

        override fun toString(): String = childList.joinToString("\n")
    }
}

/**
 * A section of the tree under a heading.
 */
class NamedDebugNode(val name: CharSequence) : DebugTree.DebugNode() {
    override fun toString(): String =
        (listOf("[$name]") + children.map { it.toString() }).joinToString("\n")
}

/**
 * A value read out of the app, shown as "key = value".
 */
class KeyValueEntry(val key: String, val value: String) : DebugTree.DebugNode() {
    override fun toString(): String = "$key = $value"
}

/**
 * A switch of the developer settings, bound to the [DebugSettings] key [key].
 */
class BooleanDebugNode(val title: CharSequence, val key: String) : DebugTree.DebugNode() {

    var isChecked: Boolean
        get() = DebugSettings.getBoolean(key)
        set(value) = DebugSettings.putBoolean(key, value)

    override fun toString(): String = "$title = $isChecked"

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(context: android.content.Context, title: CharSequence, key: String) = BooleanDebugNode(title, key)
    }
}

/**
 * A text: a plain one, or with a [key] a text field of the developer settings whose [text] is the
 * field's hint and whose value is kept under that [DebugSettings] key.
 */
class TextDebugNode(val text: CharSequence, val key: String? = null) : DebugTree.DebugNode() {

    var value: String?
        get() = key?.let { DebugSettings.getString(it) }
        set(value) {
            key?.let { DebugSettings.putString(it, value) }
        }

    override fun toString(): String = if (key == null) text.toString() else "$text = ${value.orEmpty()}"

    companion object {
        fun create(hint: CharSequence, key: String) = TextDebugNode(hint, key)
    }
}

/**
 * A button that offers [options] (label to value) in a dialog and hands the chosen value to
 * [onOptionSelected].
 */
class ChoiceDialogState(
    val text: CharSequence,
    val options: Map<String, String>,
    val onOptionSelected: (String) -> Unit,
) : DebugTree.DebugNode() {
    override fun toString(): String = text.toString()
}
