package de.talnolor.utils

/**
 * Length of a weekday name: SHORT ("Wed") or LONG ("Wednesday").
 */
enum class WeekDayFormat { SHORT, LONG }
