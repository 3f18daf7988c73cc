package talnolor

import de.talnolor.utils.Text

/** A module of the home screen as it is shown: its [type], [caption] and name for tracking. */
data class HomeModuleDescriptor(val type: HomeModule, val caption: Text, val trackingName: String)
