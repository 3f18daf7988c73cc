/*
 * Exposes a ResultData as a ResultSource by reading every value straight from the wrapped object,
 * with no copying or conversion.
 */
package talnolor

import de.talnolor.model.Message

internal class ResultDataAdapter(result: ResultData) : ResultSource {

    private val result: ResultData

    init {
        this.result = result
    }

    override val primaryDetails: ResultDetail?
        get() = result.details

    override fun getOrigin(): String? {
        return result.origin
    }

    override fun getDestination(): String? {
        return result.destination
    }

    override fun getDate(): ConnectionGroupData? {
        return result.date
    }

    override fun getDescription(): String? {
        return result.description
    }

    override fun getPriceInfo(): CommonData? {
        return result.priceInfo
    }

    override fun getRemarks(): String? {
        return result.remarks
    }

    override fun getSections(): List<Message>? {
        return result.sections
    }

    override fun getAlternatives(): List<Connection>? {
        // The cast is unchecked for elements, so a wrong element type only fails later, when an
        // element is read as a Connection.
        return result.alternatives as List<Connection>?
    }
}
