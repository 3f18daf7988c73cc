/*
 * Network map entry built by BaseNetworkMapAction from these constructor values, also listed as a
 * MoreScreenAction.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment

/**
 * Opens the current networkmaps
 */
object NetworkMaps :
    BaseNetworkMapAction("networkmaps", R.string.haf_nav_title_network_map, R.drawable.haf_menu_netzplan, "networkmaps", "NETWORKMAP_GROUP_FILTER_NET", true), MoreScreenAction {
    /**
     * Both supertypes declare createScreen, so Kotlin requires this override; it uses
     * BaseNetworkMapAction's version, not the interface's null default.
     */
    override fun createScreen(activity: FragmentActivity): BaseFragment = super<BaseNetworkMapAction>.createScreen(activity)
}
