/*
 * Value holder for four NavigationEffect values, one each for top, bottom, right and center, with
 * data-class equality and copy.
 */
package talnolor

data class EffectsNavigationBar(
    val top : NavigationEffect, val bottom : NavigationEffect, val right : NavigationEffect, val center : NavigationEffect
)
