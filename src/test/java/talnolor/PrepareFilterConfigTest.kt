package talnolor

import de.talnolor.model.FilterGroup
import de.talnolor.model.FilterNode
import org.junit.Assert.assertEquals
import org.junit.Test

/** The server's filter tree readied before it is stored: option groups in the server's order at every level. */
class PrepareFilterConfigTest {
    private fun leaf(key: String) = FilterNode(key, null, emptyList())

    @Test
    fun groupsFollowTheServersOrderAtEveryLevel() {
        // the server lists WALK's values out of order: "walk_slow" is its option 1
        val walk = FilterNode("WALK", null, listOf(FilterGroup(null, 0, 1, listOf(leaf("walk_slow"))), FilterGroup(null, 0, 0, listOf(leaf("walk_normal")))))
        val root = FilterNode("OPTIONS", null, listOf(FilterGroup(null, 0, 0, listOf(walk))))

        prepareFilterConfig(root, 0)

        assertEquals(listOf(0, 1), walk.groups.map { it.order })
        // the chosen index now picks the value at that position
        assertEquals(mapOf("WALK" to "walk_normal"), root.getRequestValues(emptyMap()))
        assertEquals(mapOf("WALK" to "walk_slow"), root.getRequestValues(mapOf("WALK" to 1)))
    }
}
