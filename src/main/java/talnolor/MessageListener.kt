package talnolor

/** Told when the user taps a message entry of a list (a single message or a group). */
interface MessageListener : (MessageItem) -> Unit
