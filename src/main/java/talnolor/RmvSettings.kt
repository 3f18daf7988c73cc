package talnolor

/** Holds a distribution channel, read and written through [RmvDistributionChannelProperty2]. */
class RmvSettings {
    var _rmvDistributionChannel: String? = null
}
