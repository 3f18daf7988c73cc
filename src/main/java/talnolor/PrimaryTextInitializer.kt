package talnolor

/** Builds a board entry's primary text on first access: the name of its line. */
class PrimaryTextInitializer(val kind: Int, val entry: StationBoardEntry) : () -> CharSequence {
    override fun invoke(): CharSequence {
        val journey = entry.entry.journey
        return journey.product.name?.takeIf { it.isNotEmpty() } ?: journey.name
    }
}
