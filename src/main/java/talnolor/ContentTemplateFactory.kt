/*
 * Picks a template view for a location from its content style type and builds a short availability
 * text for station locations. describeLocation returns null for anything other than STATION.
 * createContentView returns null for unknown types and when binding fails. Each view gets a fresh
 * TemplateContext built from the activity and viewNavigation.
 */
package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationTemplate
import de.talnolor.ui.view.ContentTemplateBookeeView
import de.talnolor.ui.view.ContentTemplatePoiView
import de.talnolor.ui.view.ContentTemplateStationView
import de.talnolor.ui.view.ContentTemplateView

class ContentTemplateFactory(private val activity: FragmentActivity, private val viewNavigation: MapContextHolder) : ContentTemplateProvider {

    override fun describeLocation(location: Location2): kotlin.String? {
        val info = location.contentStyle
        val type = info?.type
        if (type == null || LocationTemplate.LocationTemplateType.STATION != type) {
            return null
        }
        // The child location count is used first; for example, 4 children yields 4 whatever the
        // style data says.
        var count = location.childLocations.size
        if (count <= 0) {
            count = 0
        }
        // With no children, the CURRENTLY_AVAILABLE_BOOKEES entry is parsed with toInt, and a
        // missing entry gives 0.
        if (count == 0) {
            count = info.data.get("CURRENTLY_AVAILABLE_BOOKEES")?.toInt() ?: 0
        }
        return activity.getString(R.string.haf_xbook_bookees_available, count)
    }

    override fun createContentView(location: Location2): ContentView? {
        val templateContext = TemplateContext(activity, viewNavigation)
        val info = location.contentStyle
        val view: ContentTemplateView = when (info?.type) {
            LocationTemplate.LocationTemplateType.BOOKEE -> ContentTemplateBookeeView(activity)
            LocationTemplate.LocationTemplateType.STATION -> ContentTemplateStationView(activity)
            LocationTemplate.LocationTemplateType.POI -> ContentTemplatePoiView(activity)
            else -> return null
        }
        // A view that cannot bind the location is dropped, so callers receive null instead of an
        // empty view.
        return if (!view.bindLocation(location, templateContext)) {
            null
        }else ContentView(view)
    }
}
