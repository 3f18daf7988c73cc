package talnolor

/** An effect shown on one edge (or the center) of the navigation bar; see [EffectsNavigationBar]. */
interface NavigationEffect
