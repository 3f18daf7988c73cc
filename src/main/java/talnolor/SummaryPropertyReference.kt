/*
 * Acts as one mutable property reference for either SummarySection._getSummary or
 * TariffTicket._startLocId, depending on which constructor is used. index records that choice, and
 * get and set cast the receiver back to the matching type before reading or writing.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class SummaryPropertyReference : MutablePropertyReference0Impl {

    private val index: Int

    constructor(section: SummarySection) : super(
        section,
        SummarySection::class.java,
        "_getSummary",
        "get_getSummary()Z",
        0
    ) {
        index = 0
    }

    constructor(ticket: TariffTicket) : super(
        ticket,
        TariffTicket::class.java,
        "_startLocId",
        "get_startLocId()I",
        0
    ) {
        index = 1
    }

    override fun get(): Any? {
        return when (index) {
            0 -> (receiver as SummarySection)._getSummary
            else -> (receiver as TariffTicket)._startLocId
        }
    }

    /**
     * For the ticket property, any Number is accepted and converted with toInt, so a Double loses
     * its fraction.
     */
    override fun set(value: Any?) {
        when (index) {
            0 -> {
                (receiver as SummarySection)._getSummary = value as Boolean?
            }
            else -> {
                (receiver as TariffTicket)._startLocId = (value as Number).toInt()
            }
        }
    }
}
