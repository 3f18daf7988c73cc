package de.talnolor.ticketing.web

import kotlinx.serialization.Serializable

/** Follows a redirect out of the ticket web shop (a payment or sign-in page) and the [RedirectResult] it ends with. */
class RedirectController {
    /** How a redirect ended: [Cancelled] by the user, or [Completed]. */
    @Serializable
    sealed class RedirectResult {
        /** The user left the redirect without finishing it. */
        @Serializable
        data object Cancelled : RedirectResult()

        /** The redirect came back finished. */
        @Serializable
        class Completed : RedirectResult()
    }
}
