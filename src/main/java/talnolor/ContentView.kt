package talnolor

import android.view.View

/** The view that a content template built for a location, ready to be placed on screen. */
class ContentView(val view: View)
