package talnolor

import kotlinx.serialization.Serializable

/**
 * A push channel of a subscription user: where messages go ([type], [address]), whether it is
 * [active], the kinds of subscription it takes and its customer options.
 */
@Serializable
class SubscriptionData(
    val id: String,
    val options: List<CustomerTypeRef> = emptyList(),
    val subscrTypes: List<SubscriptionType> = emptyList(),
    val active: Boolean = true,
    val address: String? = null,
    val description: String? = null,
    val name: String? = null,
    val type: ChannelType = ChannelType.UNDEF,
)

/** An option of a push channel: its [key] and [value]. */
@Serializable
class CustomerTypeRef(val key: CustomerType, val value: String)

/** The option keys of a push channel. */
@Serializable
enum class CustomerType {
    CUSTOMER_TYPE;

    companion object {
        fun fromValue(value: String): CustomerType = valueOf(value)
    }
}

/** Where a push channel delivers its messages. */
@Serializable
enum class ChannelType {
    UNDEF,
    ANDROID;

    companion object {
        fun fromValue(value: String): ChannelType = valueOf(value)
    }
}

/** The kinds of subscription a push channel takes. */
@Serializable
enum class SubscriptionType {
    DETAILS_CONNECTION,
    DETAILS_INTERVAL,
    DETAILS_JOURNEY,
    STATISTICS_LINE,
    FEED_RSS;

    companion object {
        fun fromValue(value: String): SubscriptionType = valueOf(value)
    }
}
