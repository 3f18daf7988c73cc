package talnolor

import androidx.lifecycle.ViewModel

/**
 * Base of the screens that show the details of one thing, held by a view model of type [VM] that
 * is made from the screen's arguments.
 */
abstract class DetailsFragment<VM : ViewModel> : BaseFragment()
