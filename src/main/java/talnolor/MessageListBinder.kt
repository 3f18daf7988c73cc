/*
 * Binds a CustomListView to message data. bindMessageList must run first: it installs a
 * ConnectionListAdapter for the container of the given level and an item click listener.
 * updateMessages then feeds a holder to that adapter, refreshes it and shows the list only when it
 * has items.
 */
package talnolor

import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ViewUtils
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

object MessageListBinder {
    @JvmStatic
    fun bindMessageList(view: CustomListView, level: String) {
        val context = view.context
        // The first call creates the shared map from this view's context and stores it; every
        // later call reuses it.
        val containerMap = MessageContainerMap.instance
            ?: MessageContainerMap(view.context).also { MessageContainerMap.instance = it }
        view.setAdapter(ConnectionListAdapter(context, containerMap.getContainer(level), null))

        view.setOnItemClickListener(MessageListItemClickListener(view.context))
    }

    @JvmStatic
    fun updateMessages(listView: CustomListView, holder: MessageHolder?) {
        // This cast requires `bindMessageList` to have set a ConnectionListAdapter first. Otherwise it
        // throws ClassCastException.
        val listAdapter = listView.adapter as ConnectionListAdapter
        listAdapter.update(holder)
        listView.adapter.notifyDataSetChanged()

        // Zero items hide the list; one or more show it.
        val visible = listView.adapter.getCount() > 0
        ViewUtils.setVisible(listView, visible)
    }

    /**
     * Wraps a function as an [Observer]; two wrappers are equal when they wrap the same function.
     */
    class ObserverFunctionAdapter(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equality goes by the wrapped delegate, so two wrappers of one function are equal, and
         * hashCode follows the same delegate to stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int = getFunctionDelegate().hashCode()

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}
