package talnolor

/** A list of tariff groups (fares or info boxes) with its messages. */
interface TariffContainer : MessageHolder {
    val tariffGroups: List<Any>
}
