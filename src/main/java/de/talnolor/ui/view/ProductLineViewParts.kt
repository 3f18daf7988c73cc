package de.talnolor.ui.view

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.AltitudeData
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.model.LocationLine
import de.talnolor.model.ProductItem
import de.talnolor.model.Section
import de.talnolor.model.SectionData
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import talnolor.ConnectionDetailsFragment
import talnolor.MapDataStyling

/** A walk's route: this build's sections carry none. */
class RouteInfo(val altitudes: AltitudeData = AltitudeData(), val mapItems: List<Any> = emptyList()) {
    val isValid get() = false
    val isRoute get() = false
}

val Section.routeInfo get() = RouteInfo()

fun ProductItem.isBlock() = false

/** A ride offers a partial search from both its stops, a walk none. */
fun ProductItem.getSectionData() = if (this is Connection2) SectionData(arrival, departure) else SectionData(null, null)

class LineOperator(val name: String?, val url: String?)

val LocationLine.line get() = this
val LocationLine.operator: LineOperator? get() = null

val ProductResourceProvider.backgroundResourceKey: String? get() = null

fun StringUtils.getConSectionHeaderText(context: Context, section: ProductItem): String = section.name

fun StringUtils.getJourneyDirection(section: Connection2?): String = section?.journey?.direction.orEmpty()

fun StringUtils.getJourneyDirection(context: Context, section: Connection2?, departure: Boolean = true): String =
    section?.let { getJourneyDirection(context, it.journey, departure) }.orEmpty()

fun StringUtils.getTravelInfos(context: Context, section: ProductItem, a: Boolean, b: Boolean, c: Boolean, d: Boolean): String = ""

fun StringUtils.getProductFrequencyText(context: Context, section: ProductItem): String = ""

fun ConnectionDetailsFragment.getPushViewModel() = connectionViewModel

val MapViewModel.centerSourceData get() = MutableLiveData<de.talnolor.utils.livedata.Event<Any?>>()

fun MapViewModel.updateMap(connection: Connection?, focused: Connection?, styling: MapDataStyling, onClick: Any) {
    connections.value = listOfNotNull(connection)
}
