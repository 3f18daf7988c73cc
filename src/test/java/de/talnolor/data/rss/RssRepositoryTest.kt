/*
 * Each test starts a content web server, clears the shared repository's store and its channel
 * file, writes a channel file as the server-info sync would, then calls update, which loads the
 * listed feeds into the store. update returns true in these tests while the server answers and
 * false once it is stopped. Results are read back through the channels flow (its first value) and
 * through the store. Since RssRepository.instance and its store outlive a test, setUp's clear
 * keeps one test's channels and items out of the next.
 */
package de.talnolor.data.rss

import android.content.Context
import de.talnolor.stubs.ContentWebServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The rules the news rest on: channels follow the server info, feeds are read by the app's parser,
 * read state and images stay while an item stays in its feed.
 */
@RunWith(RobolectricTestRunner::class)
class RssRepositoryTest {
    /**
     * lateinit and var because one test stops it and puts a new server in its place.
     */
    private lateinit var web: ContentWebServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads RssRepository.instance afresh rather than keeping a reference.
     */
    private val repository get() = RssRepository.instance

    @Before
    fun setUp() {
        web = ContentWebServer.start()
        // The store and the channel file outlive a test, so both are emptied before each one.
        clear()
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun feedsOfTheServerInfosChannelsAreLoadedWithImages() = runBlocking(Dispatchers.IO) {
        writeServerInfoChannels(context, web, "service.xml", "events.xml")
        // True here because both feeds load from the running server.
        assertTrue(repository.update(context, null))
        val channels = repository.channels.first()
        assertEquals(listOf("Service news", "Events"), channels.map { it.channel.name })
        // Unread counts follow channel order: both of service.xml's items and the one item of
        // events.xml are unread after the first load.
        assertEquals(listOf(2, 1), channels.map { it.unreadItemsCount })
        // The icon's bytes are fetched from the server and must equal the stub file read relative
        // to the working directory.
        assertArrayEquals(File("stubs/server/web/rss/service.png").readBytes(), channels[0].channel.icon!!.data)

        val items = repository.store.loadItemsForChannel("service")
        assertEquals(listOf("Tram 4: track works at Market Square", "New timetable from June"), items.map { it.title })
        val works = items[0]
        assertEquals("Construction", works.category)
        // The feed's publish date is stored as epoch milliseconds.
        assertEquals(1748844000000L, works.publishDate)
        // The image URL is expected under the running server's url, so it changes with each
        // started server.
        assertEquals("${web.url}/rss/tram.png", works.image!!.url)
        assertArrayEquals(File("stubs/server/web/rss/tram.png").readBytes(), works.image!!.data)
        assertTrue(works.description.startsWith("<p>From Monday"))
        // An item with no image in its feed gets a null image, not an empty one.
        assertNull(items[1].image)
    }

    @Test
    fun readStateStaysAcrossReloadsAndLeftItemsGo() = runBlocking(Dispatchers.IO) {
        writeServerInfoChannels(context, web, "service.xml")
        repository.update(context, null)
        val item = repository.store.loadItemsForChannel("service").first()
        repository.markAsRead(item)
        // The second update must keep the stored read date of an item that is still in the feed
        // rather than replacing it with a fresh unread copy.
        repository.update(context, null)
        val reloaded = repository.store.observeItem(item.id).first()!!
        assertFalse(reloaded.isUnread)
        // One of the channel's two items has been read, which leaves one unread.
        assertEquals(1, repository.channels.first().single().unreadItemsCount)

        // The channel now points at a feed without that item: it goes, the other feed's come.
        writeServerInfoChannels(context, web, "events.xml", id = "service")
        repository.update(context, null)
        // observeItem's first value is null once the item is no longer in the store.
        assertNull(repository.store.observeItem(item.id).first())
        assertEquals(listOf("Summer market on the river bank"), repository.store.loadItemsForChannel("service").map { it.title })
    }

    @Test
    fun aFeedThatCannotBeLoadedKeepsItsItemsAndAChannelLeftOutGoes() = runBlocking(Dispatchers.IO) {
        writeServerInfoChannels(context, web, "service.xml", "events.xml")
        repository.update(context, null)
        // With the server stopped, fetching the feeds fails.
        web.stop()
        // update reports false, and the items stored earlier stay in the store.
        assertFalse(repository.update(context, null))
        assertEquals(2, repository.store.loadItemsForChannel("service").size)

        // The channel file is rewritten after the restart because its URLs are built from the new
        // server's url.
        web = ContentWebServer.start()
        writeServerInfoChannels(context, web, "events.xml", id = "events")
        assertTrue(repository.update(context, null))
        // Only channels named in the file are kept, so "service" is dropped along with its items.
        assertEquals(listOf("events"), repository.store.getAllChannels().map { it.id })
        assertTrue(repository.store.loadItemsForChannel("service").isEmpty())
    }

    @Test
    fun republishedItemsAreUnreadAgain() {
        // readDate 1000 is before publishDate 2000, so the item counts as unread; with readDate
        // 3000, after publishing, it counts as read.
        val item = RssItem("i", "c", "t", "", "", publishDate = 2000, image = null, category = "", readDate = 1000)
        assertTrue(item.isUnread)
        assertFalse(item.copy(readDate = 3000).isUnread)
        // Only checks that a description converts; its HTML is not inspected.
        assertNotNull(item.getDescriptionAsHtml(context))
    }

    private fun clear() = runBlocking(Dispatchers.IO) {
        repository.store.deleteAllChannels()
        // Given an empty list of ids to keep, this deletes every item.
        repository.store.deleteItemsNotIn(ArrayList())
        // Without the file, no channels from an earlier test can be read back.
        File(context.filesDir, RssRepository.CHANNELS_FILE).delete()
    }

    companion object {
        /**
         * Writes the channel file as the server-info sync does: one channel per feed of the
         * content web server, in that order; [id] names a single channel.
         */
        fun writeServerInfoChannels(context: Context, web: ContentWebServer, vararg feeds: String, id: String? = null) {
            // The file name gives the channel: "service.xml" gets id "service" and name "Service
            // news", and any other feed is named "Events"; only the first channel has
            // automaticDisplay true, and listPosition counts from 1. When given, id replaces every
            // channel's id, so the tests pass it with a single feed.
            val channels = feeds.mapIndexed { index, feed ->
                val name = feed.substringBefore('.')
                """{"id":"${id ?: name}","name":"${if (name == "service") "Service news" else "Events"}","url":"${web.feedUrl(feed)}",""" +
                    """"description":"News of the $name feed","automaticDisplay":${index == 0},"listPosition":${index + 1},""" +
                    """"icon":{"url":"${web.feedUrl("$name.png")}"}}"""
            }
            // The JSON is built by string templates without escaping, so the feed names and the
            // url must not contain quotes.
            File(context.filesDir, RssRepository.CHANNELS_FILE).writeText("""{"channels":[${channels.joinToString(",")}]}""")
        }
    }
}
