/*
 * Sends one server info request built from a search configuration and turns the reply into a
 * CombinedServerInfo. The reply is read in a single pass. It yields product filters, server
 * properties, event group help, marker styles, map configurations, RSS channels and network map
 * groups for a TalnolorServerInfo. It also yields a trip search filter and connection group
 * settings for a ServerInfo. Most steps resolve indices into the shared tables in response.common.
 * An index that is out of range, or a missing common block, gives a null, empty or default value
 * instead of an error.
 */
package talnolor

import de.talnolor.data.CombinedServerInfo
import de.talnolor.data.ContentStyleTemplate
import de.talnolor.data.TalnolorServerInfo
import de.talnolor.data.MapConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.MarkerConfig
import de.talnolor.data.NetworkMap
import de.talnolor.data.NetworkMapGroup
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage
import de.talnolor.model.ConnectionGroupConfigurations
import de.talnolor.model.RequestConfiguration
import de.talnolor.model.EventGroupConfiguration
import de.talnolor.model.MapMarkerStyles
import de.talnolor.model.SelectionGroupConfiguration
import de.talnolor.model.ServerInfo
import java.util.LinkedList
import kotlinx.datetime.LocalDate

class TripSearchResponseLoader(x: ApiConfiguration) : HciClient(x) {
    suspend fun buildResult(kz: SearchRequestConfig): CombinedServerInfo? {
        val request = RequestParams2(ids = kz.ids, optionG = kz.includeConnectionGroups, optionB = kz.includeEventGroups, optionE = kz.includeMapConfig, optionC = kz.includeNetworkMaps, optionD = kz.includeNetworkMapConfigs, optionF = kz.includeProductFilters, optionH = kz.includeRssChannels)
        // Returns null when the result is missing or is not a ServerInfoResult.
        val response = executeSingle(request, RequestType.SERVER_INFO).result as? ServerInfoResult ?: return null
        return kotlin.run {
            val productFilters = kotlin.run {
                val common = response.common
                if (common?.productGroups == null) emptyList<ProductFilter>() else {
                    // Keeps only the product groups whose position appears in cFltrRefL, in
                    // productGroups order. For example, three groups with cFltrRefL [2, 0] keep
                    // the first and the third, in that order.
                    common.productGroups.filterIndexed { i, _ -> response.cFltrRefL.contains(i) }.map { productGroup ->
                        ProductFilter(productGroup.name, productGroup.filters.mapNotNull {
                            // Options without an id are dropped, and a missing name becomes an
                            // empty string. An icon is built only when iconIndex falls inside
                            // stopNames.
                            ProductFilterOption(it.id ?: return@mapNotNull null, it.detail?.name
                                    ?: "", it.detail?.iconIndex?.let { i -> common.stopNames?.getOrNull(i) }?.let { stop -> StopIcons.toIcon(stop, null, common) }, it.defaultSelected, it.detail?.minZoom, it.detail?.maxZoom)
                        })
                    }
                }
            }
            // If a key repeats, associate keeps the last value.
            val serverProperties = response.propL.associate { it.key to it.value }
            val helpDisplays = kotlin.run {
                // An empty event group list gives null, not an empty configuration. A stop name is
                // resolved only when stopIndex is in range.
                if (response.eventGroupL.isEmpty()) {
                    null
                } else EventGroupConfiguration(response.eventGroupL.map {
                    EventGroupEntry(it.name, it.description, response.common?.stopNames?.getOrNull(it.stopIndex)?.name)
                })
            }
            // Each marker's display, focus and content codes map one to one onto size, target and
            // mode. Unlike the product filter icons, the icon here is built without common.
            val displayStyles = MapMarkerStyles(response.contentStyleTplL.map { template ->
                ContentStyleTemplate(template.id, template.markers.map { marker ->
                    MarkerConfig(marker.id, when (marker.d) {
                        MarkerDisplay.H -> MarkerSize.HIDDEN
                        MarkerDisplay.D -> MarkerSize.DOT
                        MarkerDisplay.S -> MarkerSize.SMALL
                        MarkerDisplay.N -> MarkerSize.NORMAL
                        MarkerDisplay.L -> MarkerSize.LARGE
                    }, when (marker.f) {
                        MarkerFocus.PROD -> MarkerTarget.PROD
                        MarkerFocus.NONE -> MarkerTarget.NONE
                    }, when (marker.c) {
                        MarkerContent.ALL -> MarkerMode.ALL
                        MarkerContent.KEY -> MarkerMode.KEY
                        MarkerContent.OFF -> MarkerMode.OFF
                    }, marker.b?.let { i -> response.common?.stopNames?.getOrNull(i) }?.let { StopIcons.toIcon(it, null, null) })
                })
            })
            // maps is either null or non-empty. An empty mapLayerConfL, a missing common, or
            // configurations that all lack tags all give null.
            val maps = response.mapLayerConfL.takeIf { it.isNotEmpty() }?.fold(LinkedList<MapConfig>()) { output, conf ->
                if (response.common == null) return@fold output
                // Layers that the mapper cannot convert are dropped. The non-null assertions hold
                // because of the common check just above.
                val baseLayers = conf.baseLayers.mapNotNull { MapLayerMapper.toMapLayer(it, response.common!!) }
                val overlays = conf.overlays.mapNotNull { MapLayerMapper.toMapLayer(it, response.common!!) }
                // configurations without tags are skipped
                if (conf.tags.isNotEmpty()) {
                    output.add(MapConfig(baseLayers, overlays, conf.tags, conf.attributes.associate { it.key to it.value }))
                }
                output
            }?.takeIf { it.isNotEmpty() }?.let { MapConfigs(it) }
            // A missing newsFeed gives an empty list. Title, description, f and b fall back to
            // empty strings when they are absent or their commonRefs index is out of range. The
            // third item gets index 3.
            val rssFeeds = response.newsFeed?.let {
                // channel indices start at 1
                it.items.mapIndexed { index, item -> RssChannel(item.title
                        ?: "", item.description
                        ?: "", response.common?.commonRefs?.getOrNull(item.f)?.text
                        ?: "", null, item.highlighted, item.enabled, null, 0L, index + 1, icon = RssImage(null, response.common?.commonRefs?.getOrNull(item.b)?.text
                        ?: "")) }
            } ?: emptyList()
            val typedNetworkMaps = response.netMapGrpL.map { grp ->
                NetworkMapGroup(grp.name, grp.description, grp.maps.mapNotNull { response.common?.networkMaps?.getOrNull(it)?.let { nm ->
                    nm.run {
                        // A missing hash becomes an empty string, and a missing or non-numeric
                        // zipSize becomes -1. A creatorDate that does not match the ISO basic
                        // format makes parse throw, which aborts buildResult.
                        NetworkMap(hash?:"", UrlHelper.normalize(thumbnailRef?.location?.url), tags.takeIf { it.isNotEmpty() }?:emptyList(), name, group, null, zipSize?.toIntOrNull()?:-1, UrlHelper.normalize(zipRef?.location?.url), UrlHelper.normalize(uriRef?.location?.url), creatorDate?.let { LocalDate.Formats.ISO_BASIC.parse(it) })
                    }
                } })
            }
            val serverInfo = TalnolorServerInfo(productFilters, serverProperties, helpDisplays, displayStyles, maps, rssFeeds, typedNetworkMaps)
            // No resolver is built when common is absent, as the steps above tolerate a null common.
            val filterResolver = response.common?.let { FilterResolver(it) }
            // indexOfFirst returns -1 when the group is absent, and that is filtered out. So
            // sechins is null without a TRIP_SEARCH_OPTIONS group or without common. Otherwise the
            // group is resolved with an empty selection.
            val sechins = response.common?.productGroups?.indexOfFirst { it.name == "TRIP_SEARCH_OPTIONS" }?.takeIf { it >= 0 }?.let { filterResolver?.resolveFilter(it, emptySet()) }
            // Built only when at least one group exists. The mapper receives cgr, which is read
            // after all groups are mapped. Because it is a linked map, results follow insertion
            // order.
            val connGroup = response.conGrpSettings?.takeIf { it.groups.isNotEmpty() }?.let { settings ->
                val stop = response.common?.stopNames ?: emptyList()
                val cgr = linkedMapOf<String, RequestConfiguration>()
                val entries = settings.groups.map { ConnectionGroupMapper.toConfiguration(it, stop, cgr, response.common) }
                val results = cgr.values.toList()
                // A selection with a missing value gets 0, and a stopIndex outside stopNames gives
                // a null stop name.
                ConnectionGroupConfigurations(results, entries, settings.selections.map { SelectionGroupConfiguration(it.name, stop.getOrNull(it.stopIndex)?.name, it.value ?: 0) })
            }
            val covidCriteria: List<Any> = emptyList<Any>().map { it }
            val serverInfoOwn = ServerInfo(tripSearchRequestFilter = sechins, connectionGroupConfigurations = connGroup)
            CombinedServerInfo(serverInfo, serverInfoOwn)
        }
    }
}
