/*
 * Implements a mutable property reference that reads and writes one field on either
 * RealTrainnameSettings or CoordinateContainer. The constructor used fixes class_id, and get and
 * set then cast the receiver to that owner's type.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Mutable property reference shared by two owners, selected by [class_id].
 */
internal class ReferenceProperty : MutablePropertyReference0Impl {

    private val class_id : Int

    /**
     * The name and JVM getter signature given here are the metadata the reference reports for this
     * property.
     */
    constructor(settings : RealTrainnameSettings) :
            super(settings, RealTrainnameSettings::class.java,"_realTrainname", "get_realTrainname()Z", 0) {
                class_id = 0
            }

    constructor(container : CoordinateContainer) :
            super(container, CoordinateContainer::class.java,"_coord","get_coord()Lde/talnolor/hci/model/HCICoord;", 0) {
                class_id = 1
            }

    override fun get(): Any? {

        when (class_id) {
            0 -> return (receiver as RealTrainnameSettings)._realTrainname
            else -> return (receiver as CoordinateContainer)._coord
        }
    }

    override fun set(value : Any?) {
        when (class_id) {
            // A null value is accepted and stored; a value of any other type fails the cast.
            0 -> (receiver as RealTrainnameSettings)._realTrainname = value as Boolean?
            else -> (receiver as CoordinateContainer)._coord = value as GeoPoint?
        }
    }
}
