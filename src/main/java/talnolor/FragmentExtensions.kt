package talnolor

import androidx.fragment.app.Fragment

/** Helpers of a screen for its arguments. */
object FragmentExtensions {
    /** The repository through which [fragment] reads the values put into its arguments. */
    @JvmStatic
    fun decodingContext(fragment: Fragment): BundleRepository = BundleRepository(fragment.context)
}
