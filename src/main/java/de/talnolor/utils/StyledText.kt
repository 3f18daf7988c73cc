package de.talnolor.utils

/** A text with styled parts, shown by the real-time and stop-time displays. */
class StyledText
