/*
 * Gives AndroidX's OnBackPressedCallback a shorter name for this package.
 */
package de.talnolor.ui.planner.screen

typealias BackPressedCallback = androidx.activity.OnBackPressedCallback
