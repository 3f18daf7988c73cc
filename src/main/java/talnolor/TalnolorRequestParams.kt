package talnolor

/** The connection search parameters under the names most callers use. */
typealias TalnolorRequestParams = ConnectionRequestParams

typealias TalnolorConnectionRequestParams = ConnectionRequestParams
