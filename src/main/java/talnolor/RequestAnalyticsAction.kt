package talnolor

/**
 * What [Analytics.register] notes for an HCI request: the wire name of the request's type.
 */
class RequestAnalyticsAction(private val request: BaseRequest) : () -> String {
    override fun invoke(): String = request::class.simpleName.orEmpty()
}
