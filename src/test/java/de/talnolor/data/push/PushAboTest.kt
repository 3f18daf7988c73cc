package de.talnolor.data.push

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import androidx.room.util.performBlocking
import de.talnolor.model.Section
import de.talnolor.model.StopSequence
import de.talnolor.model.TariffFare
import de.talnolor.model.TimetableInfo
import de.talnolor.stubs.HciStubServer
import haf.LocationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ApiConfiguration
import talnolor.ChannelCreateResult
import talnolor.ChannelType
import talnolor.ConnectionRequestParams
import talnolor.ConnectionSubscription
import talnolor.ContextHolder
import talnolor.CreateUserRequest
import talnolor.ErrorCode
import talnolor.HciClient
import talnolor.HciDateFormatter
import talnolor.HciDateParser
import talnolor.IntervalSubscription
import talnolor.MonitorFlag
import talnolor.MonitorResult
import talnolor.ProductType
import talnolor.RequestType
import talnolor.ResultCode
import talnolor.ScheduleState
import talnolor.ServiceDays
import talnolor.SubscrCreateRequest
import talnolor.SubscrCreateResult
import talnolor.SubscrDetailsRequest
import talnolor.SubscrIdsResult
import talnolor.SubscrSearchRequest
import talnolor.SubscriptionCreateRequest
import talnolor.SubscriptionData
import talnolor.SubscriptionRequest
import talnolor.SubscriptionType
import talnolor.TimeStamp
import talnolor.TimeWithDayOffset
import talnolor.UserCreateResult

/**
 * The push data layer the alert jobs rest on: the abo rules, abos and their events kept in the
 * push database, and subscriptions created and read back through the HCI stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PushAboTest {
    private val context = RuntimeEnvironment.getApplication()
    private val a = Location2("A", LocationType.STATION, extId = "1")
    private val b = Location2("B", LocationType.STATION, extId = "2")

    private fun connection(date: LocalDate = LocalDate(2024, 5, 17)): Connection {
        val walk = Section("Walk", ProductType.WALK, stopSequence = StopSequence(listOf(
            TariffFare(a, departureTime = LocalTime(8, 25)), TariffFare(b, arrivalTime = LocalTime(8, 30)))))
        val ride = Connection2(Journey("ICE 70", direction = "B"), stopSequence = StopSequence(listOf(
            TariffFare(b, departureTime = LocalTime(8, 35)), TariffFare(a, arrivalTime = LocalTime(9, 30)))))
        return Connection(departureDate = date, sections = listOf(walk, ride), transferCount = 0,
            operationDays = TimetableInfo(LocalDate(2024, 5, 13), LocalDate(2024, 5, 26), BooleanArray(14) { it % 7 < 5 }, "Mon-Fri"),
            reconstructionKey = "recon#1")
    }

    private fun params() = ConnectionRequestParams(start = a, targetLocation = b, dateTime = LocalDateTime(2024, 5, 17, 8, 20))

    @Test
    fun aboRulesWeekdaysMonitorFlagsCopiesAndHciDates() {
        val abo = ConnectionPushAbo(connection(), params())
        assertFalse(abo.isRepetitionSet)
        abo.selectedWeekdays[0] = true
        assertTrue(abo.isRepetitionSet)
        abo.addMonitorFlags("DELAY,CANCELLATION")
        abo.addMonitorFlags("DELAY")
        abo.removeMonitorFlags("CANCELLATION")
        assertEquals(listOf("DELAY"), abo.monitorFlags)
        // two weeks from a Monday, Monday to Friday selectable: each workday twice
        assertArrayEquals(intArrayOf(2, 2, 2, 2, 2, 0, 0), abo.countAtWeekdays)
        abo.id = "7"
        abo.isNavigationAbo = true
        val copy = abo.createCopy() as ConnectionPushAbo
        assertEquals("7", copy.id)
        assertTrue(copy.isNavigationAbo)
        assertTrue(copy.selectedWeekdays[0])
        copy.selectedWeekdays[0] = false
        assertTrue("the copy has its own weekdays", abo.selectedWeekdays[0])

        assertEquals("20240517", HciDateFormatter.formatDate(LocalDate(2024, 5, 17)))
        assertEquals("0805", HciDateFormatter.formatTime(LocalTime(8, 5, 9), false))
        assertEquals(TimeWithDayOffset(LocalTime(23, 10), 1), HciDateParser.parseTime("01231000"))
        assertNull(HciDateParser.parseTime("2561"))
        assertEquals(LocalDateTime(2024, 5, 18, 0, 15), HciDateParser.parseDateTime("20240517", "01001500"))
    }

    @Test
    fun abosAndEventsRoundTripThroughThePushDatabase() = runBlocking(Dispatchers.IO) {
        // The database is one per process: start without the abos other tests stored (PushPauseTest's "1").
        PushDatabase.getDatabase(context).clearAllTables()
        val dao = PushDatabase.getDatabase(context).getDao()
        val one = ConnectionPushAbo(connection(), params()).apply {
            id = "11"
            status = PushAbo.Status.ACTIVE
            subscribedChannelIds = mutableListOf("C1")
            addMonitorFlags("DELAY")
            endDate = LocalDate(2024, 6, 1)
        }
        val repeating = ConnectionPushAbo(connection(), params()).apply {
            id = "12"
            selectedWeekdays = booleanArrayOf(false, false, false, false, true, false, false)
            subscribedChannelIds = mutableListOf("C2")
        }
        val interval = IntervalPushAbo(params()).apply { id = "21"; subscribedChannelIds = mutableListOf("C1") }
        listOf(one, repeating, interval).forEach { dao.updateConnection(it) }

        val loaded = dao.getPushAbo("11")!!
        assertEquals(one.checksum, loaded.checksum)
        assertEquals(PushAbo.Status.ACTIVE, loaded.status)
        assertEquals(listOf("DELAY"), loaded.monitorFlags)
        assertEquals(LocalDate(2024, 6, 1), loaded.endDate)
        assertEquals("recon#1", loaded.connection.reconstructionKey)
        assertEquals(b, loaded.reqParams.targetLocation)
        assertTrue(dao.getConnection("21") is IntervalPushAbo)
        assertNull(dao.getConnection("99"))

        // a one-off abo is found by its checksum, a repeating one by the any-day checksum and weekday
        val c = connection()
        assertEquals("11", dao.createAbo(c.checksum, "none", "____1__")!!.id)
        assertEquals("12", dao.createAbo("none", c.checksumAnyDay, "____1__")!!.id)
        assertFalse(dao.isSubscribed("none", c.checksumAnyDay, "1______"))
        assertEquals(setOf("11", "21"), dao.deleteEvent("C1").map { it.id }.toSet())
        assertEquals(listOf(b), dao.getMessages("99", "0000000").map { it.targetLocation })

        dao.syncEvents(listOf(PushEvent("11", TimeStamp(1000), "late").also { it.timestamp = TimeStamp(1500) },
            PushEvent("11", TimeStamp(2000), "later")))
        assertEquals(TimeStamp(1500), dao.refreshEvents("11"))
        val events = mutableMapOf<String, MutableList<PushEvent>>("11" to mutableListOf())
        performBlocking(dao.database, true, false) { dao.loadPushEventsByAboId(it, events) }
        assertEquals(listOf("late", "later"), events.getValue("11").map { it.message })

        dao.deleteAbo("11")
        assertNull(dao.getPushAbo("11"))
        assertNull(dao.refreshEvents("11"))
    }

    @Test
    fun subscriptionsAreCreatedSearchedAndReadBackThroughTheStandIn() = runBlocking {
        val stub = HciStubServer.start()
        try {
            val client = HciClient(ApiConfiguration(stub.url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor",
                "Talnolor/3.3.4", null, null, 40, null, ContextHolder(context)))
            suspend fun call(request: talnolor.BaseRequest, type: RequestType) =
                client.executeAll(SubscriptionRequest(request, type)).elements.single().result

            val userId = (call(CreateUserRequest(null), RequestType.SUBSCR_USER_CREATE) as UserCreateResult).userId!!
            val channel = (call(SubscriptionCreateRequest().apply {
                this.userId = userId
                type = ChannelType.ANDROID
                subscrTypes = listOf(SubscriptionType.DETAILS_CONNECTION)
                flag = true
            }, RequestType.SUBSCR_CHANNEL_CREATE) as ChannelCreateResult).channel!!
            val days = ServiceDays("20240517", dateEnd = "20240517")
            val created = call(SubscrCreateRequest(userId, listOf(SubscriptionData(channel.id)),
                conSubscr = ConnectionSubscription(days, "recon#1", monitorFlags = listOf(MonitorFlag.DELAY)), oneTime = 1),
                RequestType.SUBSCR_CREATE) as SubscrCreateResult
            assertEquals(ResultCode.OK, created.status.code)
            val interval = call(SubscrCreateRequest(userId, listOf(SubscriptionData(channel.id)), intvlSubscr = IntervalSubscription(
                LocationItem(name = "B"), LocationItem(name = "A"), days, 60, "080000")), RequestType.SUBSCR_CREATE) as SubscrCreateResult

            val ids = call(SubscrSearchRequest(userId), RequestType.SUBSCR_SEARCH) as SubscrIdsResult
            assertEquals(listOf(created.subscrId), ids.planLines.map { it.id })
            assertEquals(listOf(interval.subscrId), ids.highwayLines.map { it.id })

            val details = call(SubscrDetailsRequest(created.subscrId!!, userId), RequestType.SUBSCR_DETAILS) as MonitorResult
            val subscription = details.subscription!!
            assertEquals(ScheduleState.ACTIVE, subscription.status)
            assertEquals("recon#1", subscription.conSubscr!!.ctxRecon)
            assertEquals(listOf(MonitorFlag.DELAY), subscription.conSubscr!!.monitorFlags)
            assertEquals(listOf(channel.id), subscription.channels.map { it.id })
            assertEquals("A", (call(SubscrDetailsRequest(interval.subscrId!!, userId), RequestType.SUBSCR_DETAILS) as MonitorResult)
                .subscription!!.intvlSubscr!!.depLoc.name)

            val unknown = call(SubscrCreateRequest("nobody", emptyList()), RequestType.SUBSCR_CREATE) as SubscrCreateResult
            assertEquals(ErrorCode.NO_SUCH_USER, unknown.status.errorCode)
            val noChannel = call(SubscrCreateRequest(userId, listOf(SubscriptionData("C999"))), RequestType.SUBSCR_CREATE) as SubscrCreateResult
            assertEquals(ErrorCode.NO_SUCH_CHANNEL, noChannel.status.errorCode)
            assertNotNull(channel.id)
        } finally {
            stub.stop()
        }
    }
}
