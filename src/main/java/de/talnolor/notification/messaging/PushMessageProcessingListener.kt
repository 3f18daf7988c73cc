package de.talnolor.notification.messaging

/**
 * Learns how [PushMessageHandler] dealt with one incoming push message: exactly one of the two
 * calls is made per message.
 */
interface PushMessageProcessingListener {
    /** The message was shown, and its subscriptions were refreshed where it named any. */
    fun onSuccess()

    /** The message was not shown: push is off in this app, or it carries no "appInfo". */
    fun onError()
}
