/*
 * Applies an unread-only toggle to the fragment, treating null as false, then refreshes its views.
 */
package talnolor

class AdapterUnreadUpdater(private val fragment: FragmentArgsFactory) : Function1<Boolean?, Unit> {
    override fun invoke(unreadOnly: Boolean?) {
        fragment.onlyUnreadItems = unreadOnly ?: false
        fragment.adapter.setOnlyUnreadItems(fragment.onlyUnreadItems)
        fragment.refreshViews()
    }
}
