package talnolor

/** A text kept as its parts (plain text, a string resource with its arguments, a joined list, a distance) until it is shown. */
sealed class DescriptionText {
    class Plain(val text: String) : DescriptionText()
    class Resource(val id: Int, vararg val args: Any?) : DescriptionText()
    class Joined(val parts: List<DescriptionText>) : DescriptionText()
    /** A distance of [meters], formatted when it is shown. */
    class Distance(val meters: Int) : DescriptionText()
}

fun textOf(text: String): DescriptionText = DescriptionText.Plain(text)
