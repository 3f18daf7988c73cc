package talnolor

import androidx.fragment.app.Fragment

/** A screen that gives a result and then goes back. */
open class ResultFragment : Fragment()
