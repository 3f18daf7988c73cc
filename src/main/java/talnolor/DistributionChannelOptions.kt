package talnolor

/** Holds a distribution channel, read and written through [FieldPropertyAccessor]. */
class DistributionChannelOptions {
    var _rmvDistributionChannel: String? = null
}
