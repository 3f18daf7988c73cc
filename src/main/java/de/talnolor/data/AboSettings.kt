package de.talnolor.data

import talnolor.TalnolorRequestParams

/** The request-params abo under its other name. */
typealias ReqParamsPushAbo = AboSettings

/**
 * An abo built from connection request params, which also hold its barrier-free (BAIM) option.
 */
interface AboSettings {
    var reqParams: TalnolorRequestParams

    val baimCtxRecon: String?

    /** Switches the barrier-free option of the request params on or off. */
    fun setBaimEnabled(enabled: Boolean) {
        reqParams = reqParams.withOptions(mapOf("baim" to if (enabled) "barrierfree" else "notBarrierfree"))
    }
}
