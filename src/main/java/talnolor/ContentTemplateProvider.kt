package talnolor

import de.talnolor.model.Location2

/** Gives a location's content template: a short description and the view that shows its details. */
interface ContentTemplateProvider {
    /** A one-line description of [location], null when the template has none for it. */
    fun describeLocation(location: Location2): String?

    /** The view showing [location]'s details, null when no template fits it. */
    fun createContentView(location: Location2): ContentView?
}
