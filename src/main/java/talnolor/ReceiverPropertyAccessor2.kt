/*
 * A property reference that reads and writes one of two fields, depending on which constructor
 * built it. Kind 0 targets ValidDateModel._validDate as a String, and kind 1 targets
 * DepartureLocationModel._depLoc as a LocationItem. Both get and set branch on kind and cast the
 * stored receiver to match.
 */
package talnolor

import haf.LocationItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Accessor for a property of the receiver.
 */
class ReceiverPropertyAccessor2 : MutablePropertyReference0Impl {

    /**
     * Fixed at construction, and any value other than 0 takes the DepartureLocationModel branch.
     */
    val kind: Int

    /**
     * The name and JVM signature strings passed to super describe the getter of the referenced
     * property.
     */
    constructor(model: ValidDateModel) : super(
        model,
        ValidDateModel::class.java,
        "_validDate",
        "get_validDate()Ljava/lang/String;",
        0
    ) {
        kind = 0
    }

    constructor(model: DepartureLocationModel) : super(
        model,
        DepartureLocationModel::class.java,
        "_depLoc",
        "get_depLoc()Lde/talnolor/hci/model/HCILocation;",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                (receiver as ValidDateModel)._validDate
            }
            else -> {
                (receiver as DepartureLocationModel)._depLoc
            }
        }
    }

    /**
     * Null is accepted for both kinds, but a value of the wrong type fails the cast with
     * ClassCastException.
     */
    override fun set(item: Any?) {
        when (kind) {
            0 -> {
                (receiver as ValidDateModel)._validDate = item as String?
            }
            else -> {
                (receiver as DepartureLocationModel)._depLoc = item as LocationItem?
            }
        }
    }
}
