package talnolor

/** A push channel of the edit screen and whether the user has it enabled. */
class PushChannelState(val channel: ChannelEntry, val enabled: Boolean)
