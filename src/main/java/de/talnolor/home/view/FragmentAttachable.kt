package de.talnolor.home.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/** A home module that ties itself to the home screen once the screen has its view. */
interface FragmentAttachable {
    fun attach(fragment: Fragment, childFragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner)
}
