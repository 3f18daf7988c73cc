package talnolor

import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ViewUtils
import kotlin.jvm.internal.FunctionAdapter

object MessageListBinder {
    @JvmStatic
    fun bindMessageList(view: CustomListView, level: String) {
        val context = view.context
        // A single shared map is created lazily on first use and reused by later bindings.
        val containerMap = MessageContainerMap.instance
            ?: MessageContainerMap(view.context).also { MessageContainerMap.instance = it }
        view.setAdapter(MessageAdapter(context, containerMap.getMessageHolder(level), null))

        // The click listener receives its own context from the view.
        view.setOnItemClickListener(MessageListItemClickListener(view.context))
    }

    @JvmStatic
    fun updateMessages(listView: CustomListView, holder: MessageHolder?) {
        // This cast requires `bindMessageList` to have set a MessageAdapter first. Otherwise it
        // throws ClassCastException.
        val listAdapter = listView.listAdapter as MessageAdapter
        listAdapter.update(holder)
        listView.listAdapter.notifyDataSetChanged()

        // An empty list is hidden entirely, and the list shows again once items arrive.
        val visible = listView.listAdapter.getCount() > 0
        ViewUtils.setVisible(listView, visible)
    }

    /**
     * Wraps a function as an [Observer]; two wrappers are equal when they wrap the same function.
     */
    class ObserverFunctionAdapter(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        override val functionDelegate: Function<*>
            get() = function

        /**
         * Equality only compares the wrapped function. This lets a wrapper created again for the
         * same function remove an earlier observer.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int = functionDelegate.hashCode()

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}
