package talnolor

import android.content.Context
import android.content.Intent
import de.talnolor.ticketing.web.TicketWebFactory

/**
 * Hands a ticket web screen the authorization code that a sign-in's redirect back to the app
 * carries (query parameters `code`, `provider`, `recon`, `token`); other intents are left alone.
 */
class IntentHandler(private val screen: TicketWebFactory) : IntentHandler2 {
    override fun handle(context: Context, intent: Intent) {
        val data = intent.data ?: return
        val code = data.getQueryParameter("code") ?: return
        val provider = data.getQueryParameter("provider") ?: return
        screen.sendAuthCode(provider, data.getQueryParameter("recon"), code, data.getQueryParameter("token"))
    }
}
