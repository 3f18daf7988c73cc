package talnolor

import androidx.fragment.app.Fragment

/** A screen that uses the device's location service. */
open class LocationAwareFragment : Fragment()
