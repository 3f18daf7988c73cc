package de.talnolor.utils.logger

/**
 * The request observer the app hands to its server clients (HCI, sales platform) by default.
 */
object DefaultRequestObserver
