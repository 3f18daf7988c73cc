package talnolor

/**
 * The screen navigation of the main activity: stacks of screens, one per main stack action, of
 * which one is shown.
 */
interface MapContextHolder {
    val backStackSize: Int
    val currentStack: MainStackAction?
    val mainStack: MainStackAction?

    fun navigateBack()

    /** Closes the current screen, as the back navigation does. */
    fun close() = navigateBack()
    fun clear()
    fun getCurrentScreen(): BaseFragment?
    fun isStateSaved(): Boolean
    fun notifyStackChanged()
    fun popBackStack(pCount: Int)
    fun popCurrent()
    fun showView(next: BaseFragment, targetStack: MainStackAction?, behavior: Int)
    fun showViewTransition(next: BaseFragment, behavior: Int)
    fun show(next: BaseFragment, behavior: Int) = showViewTransition(next, behavior)
    /** Shows [next] on the stack [targetStack] with the transition [behavior], as [showView] does. */
    fun show(next: BaseFragment, targetStack: MainStackAction?, behavior: Int) = showView(next, targetStack, behavior)
    /** Shows [next] on top of the current stack with the transition [behavior], as [show] does. */
    fun push(next: BaseFragment, behavior: Int) = showViewTransition(next, behavior)
    /** Opens [next] on top of the current stack with the transition [behavior], as [show] does. */
    fun navigate(next: BaseFragment, behavior: Int) = showViewTransition(next, behavior)
    fun applyStack(stack: MainStackAction, animated: Boolean)
    fun setStack(targetStack: MainStackAction)
}
