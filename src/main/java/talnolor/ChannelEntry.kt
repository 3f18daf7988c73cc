package talnolor

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A push channel of the user as the app keeps it: where messages go ([type], [address]), whether
 * it is [active], the kinds of subscription it takes and its options.
 */
@Serializable
data class ChannelEntry(
    val id: String,
    val name: String,
    val address: String,
    val active: Boolean,
    val type: Type,
    var subscrTypes: List<SubscrType>,
    val description: String?,
    var options: List<Option>,
) {
    /** The language the channel's messages are written in, as the app sets it before an update; not sent or stored. */
    @Transient
    var language: String? = null

    /** Where the channel delivers its messages. */
    enum class Type {
        UNDEF,
        ANDROID,
    }

    /** The kinds of subscription a channel takes. */
    enum class SubscrType {
        DETAILS_CONNECTION,
        DETAILS_INTERVAL,
        DETAILS_JOURNEY,
        STATISTICS_LINE,
        FEED_RSS,
    }

    /** A channel option: its [key] and [value]. */
    @Serializable
    data class Option(val key: Key, val value: String) {
        /** The option keys. */
        enum class Key {
            CUSTOMER_TYPE,
        }
    }
}
