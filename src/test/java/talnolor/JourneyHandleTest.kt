package talnolor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A board journey names itself to the server by its jid (what a journey subscription sends). */
class JourneyHandleTest {
    @Test
    fun aBoardJourneyKeepsItsJidAsItsHandle() {
        assertEquals("1|42|0|80|14122026", HciBoardJourney(jid = "1|42|0|80|14122026").toJourney(CommonData()).handle?.jid)
        assertNull(HciBoardJourney().toJourney(CommonData()).handle)
    }
}
