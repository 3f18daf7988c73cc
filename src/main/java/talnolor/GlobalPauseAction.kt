package talnolor

import android.content.Context
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Pauses ([active]) the subscription [subscriptionId] on the push server without an end, or
 * resumes it ([PushManager.setPushPause]): a subscription update (`SUBSCR_UPDATE`) that carries
 * only its new state. Answers whether the server accepted it.
 */
class GlobalPauseAction(
    private val context: Context,
    private val subscriptionId: String,
    private val active: Boolean
) : PushManager.Action<Boolean> {
    private var userId = PushRegistrationHandler.instance.getUserId(context)

    override suspend fun execute(): Boolean {
        val service = HciServiceFactory.createSubscriptionService(context)
        val request = SubscrUpdateRequest(
            subscriptionId.toInt(),
            userId,
            status = if (active) ScheduleState.DEACTIVATED_BY_USER else ScheduleState.ACTIVE
        )
        val options = RequestOptions().also { it.profile = ProfileType.GPA }
        val response = service.executeAll(SubscriptionRequest(request, RequestType.SUBSCR_UPDATE, options))
        service.checkResult(response)
        val result = response.elements.firstNotNullOfOrNull { it.result as? ChannelResult } ?: return false
        if (result.status.code != ResultCode.OK) {
            // An unknown user or channel is cured by registering again (see PushManager.runWithRetry).
            when (result.status.errorCode) {
                ErrorCode.NO_SUCH_CHANNEL -> throw PushException(-10, "No such channel")
                ErrorCode.NO_SUCH_USER -> throw PushException(-9, "No such user")
                else -> return false
            }
        }
        return true
    }

    override fun onRetry() {
        userId = PushRegistrationHandler.instance.getUserId(context)
    }
}
