package talnolor

/** The request parameters' other name in the callers. */
typealias RequestParams = TalnolorRequestParams
