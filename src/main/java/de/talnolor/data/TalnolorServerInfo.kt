package de.talnolor.data

import de.talnolor.data.rss.RssChannel
import de.talnolor.model.EventGroupConfiguration
import de.talnolor.model.MapMarkerStyles
import kotlinx.serialization.Serializable

/**
 * Container for several sections of the server information
 */
@Serializable
data class TalnolorServerInfo(
    val productFilters: List<ProductFilter>,
    val properties: Map<String, String>,
    val eventGroupConfiguration: EventGroupConfiguration?,
    val mapMarkerStyles: MapMarkerStyles?,
    val mapConfigs: @Serializable(with = MapConfigs.Serializer::class) MapConfigs?,
    val rssChannels: List<RssChannel>,
    val networkMapGroups: List<NetworkMapGroup>
)
