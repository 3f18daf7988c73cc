package de.talnolor.map.viewmodel

import android.animation.Animator

/**
 * Makes the animator of one part of a map sheet for expanding ([create] with true) or
 * collapsing.
 */
fun interface MapSheetAnimatorFactory {
    fun create(expand: Boolean): Animator
}
