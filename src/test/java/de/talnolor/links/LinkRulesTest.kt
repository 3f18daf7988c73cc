/*
 * Robolectric tests for deep links: whether TalnolorApp rejects a universal link's ulVersion, and
 * how DeepLinkHandler reads dates, times and map bounds from query parameters. setUp points
 * MainConfig at an HciStubServer before each test. restore stops that server and resets
 * defaultClock, which the parameter test overrides. rejected builds the app from an ACTION_VIEW
 * intent and treats a shown dialog as the version error. The parameter checks call
 * DeepLinkHandler's static parsers on a query map built from a parsed Uri.
 */
package de.talnolor.links

import android.content.Intent
import android.net.Uri
import android.os.Looper
import de.talnolor.android.DeepLinkHandler
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import de.talnolor.model.LocationRef
import de.talnolor.stubs.HciStubServer
import de.talnolor.utils.defaultClock
import de.talnolor.utils.setSystemDefaultClock
import java.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The rules links rest on: a universal link's major version must equal UNIVERSAL_LINKING_VERSION
 * (1 unless configured), and the date, time and map parameters are read as d.m.y, h:m and
 * micro-degree coordinates.
 */
@RunWith(RobolectricTestRunner::class)
class LinkRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates one instance per test, so each test starts its own server here.
     */
    private val stub = HciStubServer.start()

    @Before
    fun setUp() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
    }

    @After
    fun restore() {
        stub.stop()
        setSystemDefaultClock()
    }

    /** Whether a universal link with [version] shows the version error (no server needed: the link names no stop). */
    private fun rejected(version: String?): Boolean {
        // Clears the latest dialog, so that a dialog from an earlier call is not counted.
        ShadowDialog.reset()
        // The ulVersion parameter is appended only for a non-null version, so null yields a link
        // without it.
        val link = "https://links.talnolor.example/?context=Map" + (version?.let { "&ulVersion=$it" } ?: "")
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        // Advances the main looper so that a dialog posted during start is shown before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return ShadowDialog.getLatestDialog() != null
    }

    @Test
    fun onlyTheMajorVersionCountsAndMustMatchTheConfiguredOne() {
        assertEquals(false, rejected("1"))
        // "1.9" passes because only the part before the first dot counts. ".1" has an empty major
        // part and is rejected like "x".
        assertEquals(false, rejected("1.9"))
        assertEquals(true, rejected("2"))
        assertEquals(true, rejected(".1"))
        assertEquals(true, rejected("x"))
        // a link without version is no versioned link at all: nothing to reject
        assertEquals(false, rejected(null))

        // Raising UNIVERSAL_LINKING_VERSION to "2" flips the result: "2.0" passes and "1" is
        // rejected.
        context.getSharedPreferences("MainConfig", 0).edit().putString("UNIVERSAL_LINKING_VERSION", "2").commit()
        MainConfig.instance.reload()
        assertEquals(false, rejected("2.0"))
        assertEquals(true, rejected("1"))
    }

    private fun query(link: String) = DeepLinkHandler.getQueryParameters(Uri.parse(link))

    @Test
    fun datesTimesAndCoordinatesOfTheParameters() {
        // The two-digit year 24 becomes 2024, while the four-digit 1999 stays as written.
        assertEquals(LocalDate(2024, 3, 5), DeepLinkHandler.parseDate(query("x://a?date=5.3.24")))
        assertEquals(LocalDate(1999, 12, 31), DeepLinkHandler.parseDate(query("x://a?date=31.12.1999")))
        assertEquals(LocalTime(8, 15), DeepLinkHandler.parseTime(query("x://a?time=8:15")))
        // an empty parameter counts as missing
        assertNull(DeepLinkHandler.parseDateTime(query("x://a?date=&time=")))

        val six = LocalDateTime(2026, 12, 14, 6, 0)
        // With now at 06:00, a missing part comes from the clock: a time alone takes today's date,
        // and a date alone takes 06:00.
        defaultClock = object : Clock {
            override fun now(): Instant = six.toInstant(TimeZone.currentSystemDefault())
        }
        assertEquals(LocalDateTime(2026, 12, 14, 8, 15), DeepLinkHandler.parseDateTime(query("x://a?time=8:15")))
        assertEquals(LocalDateTime(2027, 1, 2, 6, 0), DeepLinkHandler.parseDateTime(query("x://a?date=2.1.27")))

        val bounds = DeepLinkHandler.parseBounds(query("x://a?X=11576124&Y=48137154"))
        // LocationRef is built with Y first, then X.
        assertEquals(listOf(LocationRef(48137154, 11576124)), bounds.bounds.toList())
    }
}
