/*
 * Checks the order of ShortcutCandidate rows returned by getTopCandidates. The rows are inserted
 * with raw SQL and the query runs off the main thread. The expected order assumes a score in which
 * priority fades with the age of lastUsage over thirty-three days, a registered row gets a bonus
 * of fifty, and only the top four are returned.
 */
package de.talnolor.shortcuts

import de.talnolor.data.AppDatabase
import org.junit.Assert.assertEquals
import java.util.concurrent.Executors
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutRankingTest {
    private val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    // the database outlives a test: other tests' trip searches leave their candidates
    @Before
    fun clear() = database.openHelper.writableDatabase.execSQL("DELETE FROM ShortcutCandidate")

    @Test
    fun bestFourCandidatesByPriorityFadingOverThirtyThreeDaysPlusRegisteredBonus() {
        val now = System.currentTimeMillis()
        // The L suffix makes day a Long, so 30 * day = 2,592,000,000 does not overflow Int, whose
        // maximum is 2,147,483,647.
        val day = 24 * 60 * 60 * 1000L
        // Each row uses its id as both systemId and key, with type LOCATION.
        fun add(id: String, priority: Int, registered: Int, lastUsage: Long) =
            database.openHelper.writableDatabase.execSQL(
                "INSERT INTO ShortcutCandidate (systemId, type, `key`, registered, priority, lastUsage) VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(id, ShortcutType.LOCATION.name, id, registered, priority, lastUsage)
            )
        add("often", 10, 0, now)
        add("stale", 20, 0, now - 30 * day) // 20 * (1 - (30/33)^2) ≈ 3.5
        add("registered", 1, 1, now) // 1 + 50
        add("some", 5, 0, now)
        add("rare", 2, 0, now)

        // Room refuses the main thread, as the app's shortcut work runs off it
        val ranked = Executors.newSingleThreadExecutor()
            .submit<List<String>> { database.getShortcutDao().getTopCandidates().map { it.systemId } }.get()

        // The scores are registered 51, often 10, some 5, stale about 3.5 and rare 2, so rare is
        // the fifth and is dropped.
        assertEquals(listOf("registered", "often", "some", "stale"), ranked)
    }
}
