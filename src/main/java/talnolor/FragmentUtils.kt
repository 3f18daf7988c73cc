package talnolor

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Helpers for fragments shown in the main activity.
 */
object FragmentUtils {

    /** The screen navigation of the main activity that shows the fragment. */
    @JvmStatic
    fun getNavigation(fragment: Fragment): MapContextHolder =
        (fragment.requireActivity() as TalnolorBaseActivity).screenNavigation

    /** The screen navigation that a fragment hands to the screens it opens. */
    @JvmStatic
    fun provideTalnolorViewNavigation(fragment: Fragment): MapContextHolder = getNavigation(fragment)

    /** The screen navigation of the main activity that shows the fragment, as [getNavigation]. */
    @JvmStatic
    fun fromFragment(fragment: Fragment): MapContextHolder = getNavigation(fragment)

    /** The screen navigation that shows the fragment; closing it leaves the fragment's screen. */
    @JvmStatic
    fun controllerOf(fragment: Fragment): MapContextHolder = getNavigation(fragment)

    /** The screen navigation of the main activity that shows the fragment, as [getNavigation]. */
    @JvmStatic
    fun mapContextHolder(fragment: Fragment): MapContextHolder = getNavigation(fragment)

    /** Whether the fragment is shown in the dark (night) theme. */
    @JvmStatic
    fun showsDarkTheme(fragment: Fragment): Boolean =
        (fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** The arguments a screen opened from [fragment] starts with: a copy of the fragment's arguments (empty without). */
    @JvmStatic
    fun bundleOf(fragment: Fragment): Bundle = Bundle(fragment.arguments ?: Bundle())
}
