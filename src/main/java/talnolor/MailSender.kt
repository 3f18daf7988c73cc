package talnolor

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.talnolor.model.Connection
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDateTime

/** Hands the server's share text of a trip (`SHARE_TRIP`) or a location at a time (`SHARE_LOCATION`) to the mail or SMS app. */
object MailSender {
    private fun service(context: Context) = ShareService(HciServiceFactory.createConfiguration(context))

    suspend fun forMail(context: Context, connection: Connection) = mail(context, service(context).shareTrip(connection, ShareMode.TEXT))

    suspend fun forMail(context: Context, location: Location2, time: LocalDateTime) = mail(context, service(context).shareLocation(location, time, ShareMode.TEXT))

    suspend fun send(context: Context, request: MailRequest) = forMail(context, request.location, request.time)

    /** Hands the share text of [connection] to the mail app, see [forMail]. */
    suspend fun export(context: Context, connection: Connection) = forMail(context, connection)

    suspend fun forSms(context: Context, connection: Connection) = sms(context, service(context).shareTrip(connection, ShareMode.SMS))

    suspend fun forSms(context: Context, location: Location2, time: LocalDateTime) = sms(context, service(context).shareLocation(location, time, ShareMode.SMS))

    private fun mail(context: Context, shared: SharedContent) =
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, shared.text))

    private fun sms(context: Context, shared: SharedContent) =
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shared.text))
}
