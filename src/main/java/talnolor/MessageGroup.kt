package talnolor

/**
 * A [MessageHolder] whose messages come with a list of tariff info boxes, each a message holder of
 * its own.
 */
interface MessageGroup : MessageHolder {
    fun getTariffInfoBoxes(): List<MessageHolder>
}
