/*
 * Splits a duration in seconds into hours and minutes and joins the nonzero parts with
 * non-breaking spaces. For 5400, hours 1 and minutes 30 give hour, space, minute; under 60 seconds
 * the list is empty.
 */
@file:JvmName("DurationFormatter2")

package talnolor

import de.talnolor.android.R

fun formatDuration(duration: Int): DescriptionText.Joined {
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60

    val parts = buildList<DescriptionText> {
        if(hours != 0) add(DescriptionText.Resource(R.string.duration_hour, hours))
        if(minutes != 0) add(DescriptionText.Resource(R.string.duration_min, minutes))
    }

    val separator = textOf("\u00a0")
    val textList = buildList<DescriptionText> {
        parts.forEachIndexed { index, descriptionText ->
            add(descriptionText)
            if(index < parts.lastIndex) {
                add(separator)
            }
        }
    }

    return DescriptionText.Joined(textList)
}
