package talnolor

/**
 * Combines the loaded channels with the set of enabled channel ids into one state per channel,
 * in the order of the loaded channels. No channels loaded yet gives an empty list; no set gives
 * every channel as not enabled.
 */
class PushChannelsCombiner : (List<ChannelEntry>?, Set<String>?) -> List<PushChannelState> {
    override fun invoke(channels: List<ChannelEntry>?, enabledIds: Set<String>?): List<PushChannelState> =
        channels.orEmpty().map { PushChannelState(it, enabledIds?.contains(it.id) == true) }
}
