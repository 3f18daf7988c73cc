/*
 * Acts as a mutable property reference over one of two fields, chosen by the constructor: the
 * boolean _reqStationBoard of StationBoardRequestParams or the string _name of NamedEntity.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class StationBoardProperty : MutablePropertyReference0Impl {
    /**
     * A value of 0 selects the station board flag and 1 selects the name. Both get and set branch
     * on it and cast the receiver to match.
     */
    private val kind: Int

    constructor(holder: StationBoardRequestParams) : super(
        holder,
        StationBoardRequestParams::class.java,
        "_reqStationBoard",
        "get_reqStationBoard()Z",
        0
    ) {
        kind = 0
    }

    constructor(holder: NamedEntity) : super(
        holder,
        NamedEntity::class.java,
        "_name",
        "get_name()Ljava/lang/String;",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? = when (kind) {
        0 -> (receiver as StationBoardRequestParams)._reqStationBoard
        else -> (receiver as NamedEntity)._name
    }

    override fun set(value: Any?) {
        when (kind) {
            // Passing a value of the wrong type for the kind throws ClassCastException.
            0 -> (receiver as StationBoardRequestParams)._reqStationBoard = value as Boolean
            else -> (receiver as NamedEntity)._name = value as String
        }
    }
}
