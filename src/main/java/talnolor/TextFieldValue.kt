package talnolor

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.coerceIn

/**
 * A text being edited together with its selection and composition.
 *
 * @param text the text being edited
 * @param selection the text's selection within the [AnnotatedString], coerced into the text's bounds.
 * If no selection is active, then it represents the cursor offset.
 * @param composition the composing region, coerced into the text's bounds, or null.
 */
internal class TextFieldValue(
    val text: AnnotatedString,
    selection: TextRange = TextRange.Zero,
    composition: TextRange? = null
) {

    /**
     * A plain String is wrapped in an AnnotatedString without annotations.
     */
    constructor(
        annotatedString: String = "",
        selection: TextRange = TextRange.Zero,
        composition: TextRange? = null
    ) : this(AnnotatedString(annotatedString), selection, composition)

    /**
     * The selection is clamped to the text length, so an out-of-range cursor cannot reach the
     * editor.
     */
    val selection: TextRange = selection.coerceIn(0, text.text.length)

    val composition: TextRange? =
        composition?.let { it.coerceIn(0, text.text.length) }

    /**
     * The copy goes through the constructor, so the ranges are clamped again against the new text.
     */
    fun copy(
        text: AnnotatedString = this.text,
        selection: TextRange = this.selection,
        composition: TextRange? = this.composition
    ) = TextFieldValue(
        text = text,
        selection = selection,
        composition = composition
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false

        // equals and hashCode both use all three fields; change them together.
        return selection == other.selection &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result + (composition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextFieldValue(text='$text', selection=$selection, composition=$composition)"
    }
}
