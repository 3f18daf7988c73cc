package talnolor

/** Builds a board entry's accessibility label on first access, with the time as a clock time. */
class LabelInitializer(val kind: Int, val entry: StationBoardEntry) : () -> String {
    override fun invoke(): String = entry.buildContentDescription(false)
}
