/*
 * Wraps a Location2 and a StopCoordinates value into a MailRequest and passes it, with the
 * context, to MailSender.send, suspending until that call returns.
 */
package talnolor

import android.content.Context
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDateTime as StopCoordinates

class StartServiceFunction {
    suspend operator fun invoke(
        context: Context,
        pushClientId: Location2,
        launched: StopCoordinates
    ) {
        MailSender.send(
            context,
            MailRequest(pushClientId, launched)
        )
    }
}
