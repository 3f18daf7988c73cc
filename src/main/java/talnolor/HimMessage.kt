/*
 * Models one HCI HIM message for kotlinx.serialization, with each wire field as a mutable property
 * whose initializer supplies the value when the key is absent. Nested values such as Journey,
 * Days, Impact and PolyGraph decode through their own serializers. The impact list is the one
 * exception to plain public fields: it is stored in a private property and read through a delegate
 * built by Analytics.register.
 */
package talnolor

import haf.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire name is the qualified HCI type, so the polymorphic discriminator must match
 * "de.talnolor.hci.model.HCIHimMessage" exactly; renaming the class alone leaves the format
 * unchanged.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessage")
public class HimMessage {
    /**
     * Lists default to empty, so an absent key yields an empty list rather than null, and readers
     * need no null checks on them.
     */
    public var affJnyL: List<Journey> = emptyList()

    public var affProdRefL: List<Int> = emptyList()

    public var cDays: Days? = null

    public var catRefL: List<Int> = emptyList()

    public var childMsgRefL: List<Int> = emptyList()

    public var edgeRefL: List<Int> = emptyList()

    public var eventRefL: List<Int> = emptyList()

    public var extInfo: ExtInfo? = null

    public var gTagXL: List<Int> = emptyList()

    /**
     * Private backing property that receives the wire key impactL, so the JSON name stays the
     * same. Outside code reads it only through the delegated impactL below and cannot assign it.
     */
    @SerialName(value = "impactL")
    private var _impactL: List<Impact> = emptyList()

    public var polyG: PolyGraph? = null

    public var pubChL: List<Region> = emptyList()

    public var rRefL: List<Int> = emptyList()

    public var regionRefL: List<Int> = emptyList()

    public var texts: List<Text2> = emptyList()

    public var uicL: List<Int> = emptyList()

    public var vDays: Days? = null

    /**
     * Non-null fields with defaults (act true, prio 100, prod 0, displayHead false) take those
     * values when the key is missing. Under default encoder settings, a value equal to its default
     * is left out when encoding.
     */
    public var act: Boolean = true

    public var altEnd: String? = null

    public var altSection: String? = null

    public var altStart: String? = null

    public var baseType: BaseType? = null

    public var comp: String? = null

    public var cstm: String? = null

    public var displayHead: Boolean = false

    public var eDaily: String? = null

    public var eDate: String? = null

    public var eTime: String? = null

    public var fIdx: Int? = null

    public var fLocX: Int? = null

    public var head: String? = null

    public var hid: String? = null

    public var icoX: Int? = null

    public var lModDate: String? = null

    public var lModTime: String? = null

    public var lead: String? = null

    public var matchGeoDataX: Int? = null

    public var output: String? = null

    public var parMsgRefX: Int? = null

    public var prio: Int = 100

    public var prod: Int = 0

    public var sDaily: String? = null

    /**
     * Dates and times stay as raw wire strings; nothing in this class parses or validates them.
     */
    public var sDate: String? = null

    public var sTime: String? = null

    public var src: Int? = null

    public var tIdx: Int? = null

    public var tLocX: Int? = null

    public var tckr: String? = null

    public var text: String? = null

    public var textInternal: String? = null

    public var uic: Int? = null

    // Declared last so the delegate is set up after all serialized properties have their values.
    public val impactL: List<Impact> by Analytics.register(this::_impactL, emptyList(), "DBNETZZUGRADAR.1",
            "DBNETZZUGRADAR.2", "HCSS.1.11", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7",
            "POSTAUTO.8", "POSTAUTO.9", "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9",
            "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14")
}
