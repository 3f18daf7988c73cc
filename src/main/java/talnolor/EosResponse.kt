package talnolor

/**
 * An answer of the EOS part of the ticket web shop that is no data.
 */
sealed interface EosResponse {
    /**
     * The request failed: [code] tells why (e.g. "error_query", "no_user", "no_provider").
     */
    data class Error(val code: String, val data: String?) : EosResponse
}
