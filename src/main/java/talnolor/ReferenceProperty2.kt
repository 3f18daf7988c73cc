/*
 * Mutable property reference whose constructor picks its target: _fareAuthorityID on a
 * FareRequestData, or _arrLoc on a LocationLoader.
 */
package talnolor

import haf.LocationItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ReferenceProperty2 : MutablePropertyReference0Impl {
    // 0: fare authority id of FareRequestData, otherwise arrival location of LocationLoader
    private val kind: Int

    constructor(fareData: FareRequestData) : super(
        fareData,
        FareRequestData::class.java,
        "_fareAuthorityID",
        "get_fareAuthorityID()Ljava/lang/String;",
        0
    ) {
        kind = 0
    }

    constructor(loader: LocationLoader) : super(
        loader,
        LocationLoader::class.java,
        "_arrLoc",
        "get_arrLoc()Lde/talnolor/hci/model/HCILocation;",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? {
        // Any kind other than 0 is handled as the LocationLoader case, so the receiver is cast to
        // that type.
        return when (kind) {
            0 -> (receiver as FareRequestData)._fareAuthorityID
            else -> (receiver as LocationLoader)._arrLoc
        }
    }

    /**
     * A value of the wrong type fails the cast with a ClassCastException.
     */
    override fun set(value: Any?) {
        when (kind) {
            0 -> (receiver as FareRequestData)._fareAuthorityID = value as String?
            else -> (receiver as LocationLoader)._arrLoc = value as LocationItem?
        }
    }
}
