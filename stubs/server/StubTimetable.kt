// Stand-in data for the journey-planning (HCI) server: the timetable file the stub answers from.
package de.talnolor.stubs

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The small timetable [HciStubServer] ships (`hci-timetable.json`): stops with coordinates in
 * micro-degrees, the lines (their product and stops in running order), the trips of each line
 * (one time `HH:mm` per stop, running every day, and where the trip reports live times, its live
 * time per stop in `real`, null for a stop without one), and the server info it hands out. A stop may
 * carry the code of the QR sign put up at it (`qrCode`).
 */
@Serializable
class StubTimetable(
    val stops: List<Stop>,
    val serverInfo: Info,
    val lines: List<Line> = emptyList(),
    val trips: List<Trip> = emptyList(),
    val events: List<Event> = emptyList(),
) {
    @Serializable
    class Stop(val id: String, val name: String, val x: Int, val y: Int, val qrCode: String? = null)

    @Serializable
    class Line(val id: String, val name: String, val product: String, val stops: List<String>)

    @Serializable
    class Trip(val line: String, val times: List<String>, val real: List<String?> = emptyList())

    @Serializable
    class Info(
        val properties: List<KeyValue> = emptyList(),
        val icons: List<String> = emptyList(),
        val productGroups: List<FilterGroup> = emptyList(),
        val mapConfigs: List<MapConfig> = emptyList(),
        val rssChannels: List<RssChannel> = emptyList(),
        val networkMapGroups: List<NetworkMapGroup> = emptyList(),
        val eventGroups: List<EventGroup> = emptyList(),
    )

    @Serializable
    class KeyValue(val key: String, val value: String)

    @Serializable
    class FilterGroup(val name: String, val filters: List<Filter>)

    @Serializable
    class Filter(
        val id: String,
        val name: String,
        val icon: String? = null,
        val selected: Boolean = false,
        val minZoom: Int? = null,
        val maxZoom: Int? = null,
    )

    @Serializable
    class MapConfig(val tags: List<String>, val attributes: List<KeyValue> = emptyList())

    @Serializable
    class RssChannel(
        val title: String,
        val description: String,
        val url: String,
        val image: String,
        val highlighted: Boolean = false,
        val enabled: Boolean = true,
    )

    @Serializable
    class NetworkMapGroup(val name: String, val description: String, val maps: List<NetworkMap>)

    @Serializable
    class NetworkMap(
        val name: String,
        val hash: String,
        val tags: List<String>,
        val zipSize: Int,
        val zip: String,
        val thumbnail: String,
    )

    /**
     * An event at the stop [stop]: its [title], its group ([kind], a group's name), its [icon] and
     * the days it takes place on (`yyyyMMdd`; every day when none are given).
     */
    @Serializable
    class Event(
        val id: String,
        val title: String,
        val kind: String,
        val stop: String,
        val icon: String? = null,
        val dates: List<String> = emptyList(),
    )

    @Serializable
    class EventGroup(val name: String, val description: String, val icon: String)

    companion object {
        /** The timetable shipped next to the stub, relative to the project folder. */
        val DEFAULT_FILE = File("stubs/server/hci-timetable.json")

        fun load(file: File = DEFAULT_FILE): StubTimetable =
            Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), file.readText())
    }
}
