package de.talnolor.utils

import talnolor.ResText

/** Whether a journey's text is about where it goes ([DEPARTURE]) or where it comes from ([ARRIVAL]). */
enum class TravelDirection { DEPARTURE, ARRIVAL }

/** The screen a journey's text is shown on; it picks the text read out for it. */
enum class JourneyContext { CONNECTION_CARD, JOURNEY_DETAILS }

/**
 * This text as a [StyledText] in [style]. A [StyledText] here has only the plain style, so null
 * (the plain style) is the only one there is to pass.
 */
fun ResText.withStyle(style: Nothing?): StyledText = StyledText(this)

/** This styled text, read out as [description]. */
fun StyledText.withA11y(description: ResText?): UiText = UiText(this, description)
