/*
 * Delegates every read and write of this property to the holder's _channel.
 */
package talnolor

import kotlin.reflect.KMutableProperty0

class ChannelProperty(holder: ChannelHolder) : KMutableProperty0<String?> by holder::_channel
