package talnolor

/**
 * A screen shown inside a parent fragment. Its [ScreenViewModel] belongs to the parent, so the
 * screens of one parent share it; it is made from the screen's arguments.
 */
open class ScreenFragment : BaseFragment()
