package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import talnolor.BaseFragment
import talnolor.MapScreenFragment

/**
 * Opens the current map in a certain state specified by the mapConfiguration argument
 */
open class MapNavigationAction(
    tag: String,
    title: Int,
    icon: Int,
    key: String? = null,
    private val mapConfiguration: String
) : StackNavigationAction(tag, title, icon, key) {

    /**
     * Each call builds a new map screen with the fixed configuration given to the constructor.
     */
    override fun createScreen(activity: FragmentActivity): BaseFragment =
        MapScreenFragment.ArgumentsFactory.newInstance(mapConfiguration)

}
