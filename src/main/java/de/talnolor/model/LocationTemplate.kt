package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Names the detail layout a location is shown with and the values ([data], by key) it fills in.
 */
@Serializable
data class LocationTemplate(
    val type: LocationTemplateType,
    val data: Map<String, String>,
) {
    /**
     * The detail layouts a location can be shown with.
     */
    enum class LocationTemplateType {
        STATION,
        POI,
        BOOKEE,
    }
}
