package talnolor

/**
 * Told the answer to a yes/no question put to the user, such as the agreement to alerts.
 */
interface ToggleListener {
    fun onResult(accepted: Boolean)
}
