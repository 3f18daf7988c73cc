package talnolor

import androidx.fragment.app.Fragment

/** A screen that reaches its host activity (for its toolbar). */
abstract class ActivityBoundScreen : Fragment()
