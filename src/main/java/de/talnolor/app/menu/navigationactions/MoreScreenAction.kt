package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.NavigationAction
import talnolor.BaseFragment

/**
 * Navigation action that may provide a screen; by default it provides none.
 */
interface MoreScreenAction : NavigationAction {

    /**
     * Returning null means the action has no embedded screen; implementers override this to supply
     * one.
     */
    fun createScreen(activity: FragmentActivity): BaseFragment? {
        return null
    }

}
