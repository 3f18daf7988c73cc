/*
 * Pushes a network overview screen onto the navigation stack. Its arguments carry a group prefix,
 * read from the app configuration under groupFilterKey, and a flag for showing the group key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import talnolor.AppConfig
import talnolor.BaseFragment
import talnolor.NetworkOverviewScreen

/**
 * Use this class to add a network map to the menu.
 */
open class BaseNetworkMapAction(
    tag: String,
    @StringRes titleText: Int,
    @DrawableRes iconDrawable: Int,
    trackingKey: String? = null,
    private val groupFilterKey: String,
    private val showGroupKey: Boolean
) : StackNavigationAction(tag, titleText, iconDrawable, trackingKey) {

    override fun createScreen(activity: FragmentActivity): BaseFragment = NetworkOverviewScreen().apply {
        // If the configuration has no value for groupFilterKey, the prefix extra is null.
        arguments = bundleOf(
            "EXTRA_GROUP_PREFIX" to AppConfig.instance.getString(
            groupFilterKey,
            null
        ),
            "EXTRA_SHOW_GROUPKEY" to showGroupKey)
    }
}
