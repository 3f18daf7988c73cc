/*
 * Turns a description text into a styled string with one style instruction that covers the whole
 * resolved text.
 */
package de.talnolor.utils

import talnolor.DescriptionText
import talnolor.ResourceProvider
import talnolor.Serializer

@Serializer
data class StyledInsert(
    val text: DescriptionText,
    val styles: List<TextStyle>
) : StyledElement {
    override fun resolveElement(resourceProvider: ResourceProvider): StyledString {
        // The range runs from 0 until the resolved length, so an empty text gets an empty range.
        return StyledString(
            text = text.resolve(resourceProvider),
            styles = listOf(StyleInstruction(range = 0 until text.resolve(resourceProvider).length, styles = styles))
        )
    }
}
