/*
 * Mutable property reference that serves two properties through one class. The JourneyHolder
 * constructor binds _dTrnCmpSX and sets kind 0, the SearchSettings constructor binds
 * _notifyArrival and sets kind 1, and get and set switch on kind.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SwitchingPropertyReference : MutablePropertyReference0Impl {
    private val kind: Int

    constructor(holder: JourneyHolder) : super(
        holder,
        JourneyHolder::class.java,
        "_dTrnCmpSX",
        "get_dTrnCmpSX()Lde/talnolor/hci/model/HCITrainComposition;",
        0
    ) {
        kind = 0
    }

    constructor(settings: SearchSettings) : super(
        settings,
        SearchSettings::class.java,
        "_notifyArrival",
        "get_notifyArrival()Z",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val r = receiver as JourneyHolder
                r._dTrnCmpSX
            }
            else -> {
                val r = receiver as SearchSettings
                r._notifyArrival
            }
        }
    }

    override fun set(value: Any?) {
        when (kind) {
            0 -> {
                val r = receiver as JourneyHolder
                r._dTrnCmpSX = value as HCITrainComposition?
            }
            else -> {
                val r = receiver as SearchSettings
                r._notifyArrival = value as Boolean?
            }
        }
    }
}
