package de.talnolor.utils

import talnolor.DescriptionText
import talnolor.zl2

@zl2
class LazyDistanceFormatter(configuration: FormatterConfiguration) {

    /**
     * Only wraps the meters as a Distance description. No text is formatted here.
     */
    @zl2
    fun formatDistanceText(meters: Int): DescriptionText = DescriptionText.Distance(meters)
}
