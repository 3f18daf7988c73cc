package talnolor

/** Builds a board entry's accessibility detail on first access, with the time as a countdown. */
class DetailInitializer(val kind: Int, val entry: StationBoardEntry) : () -> String {
    override fun invoke(): String = entry.buildContentDescription(true)
}
