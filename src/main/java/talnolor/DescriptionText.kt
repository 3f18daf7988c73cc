package talnolor

/** A text kept as its parts (plain text, a string resource with its arguments, a joined list) until it is shown. */
sealed class DescriptionText {
    class Plain(val text: String) : DescriptionText()
    class Resource(val id: Int, vararg val args: Any?) : DescriptionText()
    class Joined(val parts: List<DescriptionText>) : DescriptionText()
}

fun textOf(text: String): DescriptionText = DescriptionText.Plain(text)
