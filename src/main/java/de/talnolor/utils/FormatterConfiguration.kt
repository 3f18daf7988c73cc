package de.talnolor.utils

/** The settings a formatter is made with ([LazyDistanceFormatter]). */
class FormatterConfiguration
