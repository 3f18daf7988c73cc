package talnolor

/** Holds a channel name, read and written through [ChannelProperty]. */
class ChannelHolder {
    var _channel: String? = null
}
