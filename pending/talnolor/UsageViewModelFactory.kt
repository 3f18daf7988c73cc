/*
 * Creates a new UsageViewModel on each call from the fragment's activity application and the
 * SpfService held in its service delegate.
 */
package talnolor

// ANON CLASS: anonymous Callback class
class UsageViewModelFactory(private val fragment: TicketFragment) : Callback {
    override fun invoke(): Any {
        return UsageViewModel(
            fragment.requireActivity().application,
            fragment.serviceDelegate.value as SpfService
        )
    }
}
