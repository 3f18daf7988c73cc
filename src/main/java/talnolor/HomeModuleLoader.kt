package talnolor

import androidx.fragment.app.Fragment

/** Loads the home modules' content for [fragment]. */
class HomeModuleLoader(val fragment: Fragment, val mapContext: MapContextHolder, val callbacks: HomeModuleCallbacks?)
