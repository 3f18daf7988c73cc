package talnolor

/** Builds a board entry's secondary text on first access: the journey's direction. */
class SecondaryTextInitializer(val kind: Int, val entry: StationBoardEntry) : () -> CharSequence? {
    override fun invoke(): CharSequence? = entry.directionText
}
