/*
 * Wraps a meter count unchanged in a DescriptionText.Distance instead of producing formatted text.
 */
package de.talnolor.utils

import talnolor.DescriptionText

@Deprecated("Formats no text; it only wraps the meters as a Distance description")
class LazyDistanceFormatter(configuration: FormatterConfiguration) {

    @Deprecated("Formats no text; it only wraps the meters as a Distance description")
    fun formatDistanceText(meters: Int): DescriptionText = DescriptionText.Distance(meters)
}
