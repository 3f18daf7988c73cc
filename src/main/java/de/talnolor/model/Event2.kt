package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * An event at a location: its texts, [kind], whether it [isDelayed], its icon [name], [id] and
 * [tag], the [location] and exact [coordinate], a text [ref], a [label] and its [attributes].
 */
@Serializable
data class Event2(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val kind: String?,
    val isDelayed: Boolean,
    val name: String?,
    val id: String?,
    val tag: String?,
    val location: Location2,
    val coordinate: LocationRef,
    val ref: String?,
    val label: String?,
    val attributes: List<InfoText>,
)
