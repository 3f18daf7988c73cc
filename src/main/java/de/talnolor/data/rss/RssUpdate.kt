package de.talnolor.data.rss

/**
 * What an update of the news feeds brought; [None] when it brought nothing new (see
 * `RssRepository.hasNews`).
 */
sealed class RssUpdate {
    /** The update brought no news. */
    object None : RssUpdate()
}
