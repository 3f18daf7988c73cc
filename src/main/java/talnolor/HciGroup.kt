/*
 * Serializable model of a group: text lists, three optional icons, GIS and journey filter lists,
 * and nested subgroups of the same type, with an enabled flag and a sub-group selection mode.
 * Every property has a default.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCIGroup model
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIGroup")
class HciGroup {

    public var descrs: List<HciText> = listOf()

    public var gisFltrL: List<HciGisFilter> = listOf()

    public var iconCkd: HciStopName? = null

    public var iconDis: HciStopName? = null

    public var iconUnckd: HciStopName? = null

    public var jnyFltrL: List<HciJourneyFilter> = listOf()

    public var names: List<HciText> = listOf()

    /**
     * Groups can nest here to any depth.
     */
    public var subgroupL: List<HciGroup> = listOf()

    public var enabled: Boolean = true

    public var subGrSelMode: HciSubGroupSelectionMode = HciSubGroupSelectionMode.U
}
