package talnolor

import de.talnolor.model.Message

/** The details of a result, as its primary details. */
class ResultDetail

/** A result's parts, each null when the result has none. */
class ResultData(
    val details: ResultDetail? = null,
    val origin: String? = null,
    val destination: String? = null,
    val date: ConnectionGroupData? = null,
    val description: String? = null,
    val priceInfo: CommonData? = null,
    val remarks: String? = null,
    val sections: List<Message>? = null,
    val alternatives: List<*>? = null,
)

/** Answers the queries on a result; each part is null when the result has none. */
internal interface ResultSource {
    val primaryDetails: ResultDetail?

    fun getOrigin(): String?

    fun getDestination(): String?

    fun getDate(): ConnectionGroupData?

    fun getDescription(): String?

    fun getPriceInfo(): CommonData?

    fun getRemarks(): String?

    fun getSections(): List<Message>?

    fun getAlternatives(): List<Connection>?
}
