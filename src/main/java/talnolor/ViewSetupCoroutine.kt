/*
 * Passes the helper fragment's view to configureView; requireView throws if the fragment has no
 * view yet.
 */
package talnolor

class ViewSetupCoroutine(private val helper: TabbedViewPagerHelper) {
    operator fun invoke() {
        helper.configureView(helper.fragment.requireView())
    }
}
