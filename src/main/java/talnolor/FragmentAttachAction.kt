/*
 * Function object that attaches the given fragment to the pager helper.
 */
package talnolor

class FragmentAttachAction(
    private val helper: TabbedViewPagerHelper,
    private val fragment: BaseFragment,
): () -> Unit {
    override fun invoke() {
        helper.attachFragment(fragment)
    }
}
