/*
 * Builds message lists, a line signet and date strings on the Robolectric application context
 * under a British English locale, and checks what they show. The message tests feed plain Message
 * values through an anonymous MessageHolder, either into ConnectionListAdapter on a CustomListView
 * or straight into MessageFilter. They then read the row texts, the row view tags or the resulting
 * items. The signet test drives ProductSignetView and ProductResourceProvider from one Icon2. The
 * date test switches the system 12/24-hour setting between calls to DateTimeFormatter.
 */
package talnolor

import android.graphics.Color
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import de.talnolor.android.R
import de.talnolor.model.Icon2
import de.talnolor.model.LocationLine
import de.talnolor.model.Message
import de.talnolor.model.Product
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.ProductResourceProvider
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.talnolor.model.Color as ModelColor

/**
 * The rules of the shared list, message and signet components that the job screens rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class UiKitRulesTest {
    /**
     * The en-rGB qualifier on the class sets the locale that this context resolves strings and
     * date names in. The English day and month names and the day-first 12/05 below rely on it.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Wraps the given messages as a MessageHolder whose list keeps argument order, so each test
     * states its input inline.
     */
    private fun holder(vararg messages: Message) = object : MessageHolder {
        override val messages = messages.toList()
    }

    /**
     * Reads every row the list has laid out as text; it casts each child to TextView, so it only
     * suits lists whose rows are plain TextViews, as the message rows here are.
     */
    private fun rowTexts(list: CustomListView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun containerShowsItsTaggedMessagesBySortValueWithoutIconMessages() {
        // Inflated against a throwaway parent with attachToRoot false, so the layout params
        // resolve while the view stays detached.
        val root = LayoutInflater.from(context).inflate(R.layout.haf_view_stationtable_header_message_view, FrameLayout(context), false)
        val list = root.findViewById<CustomListView>(R.id.rt_location_header_message_list)
        // Of the four messages, only the two tagged StationBoardHeader and not of ICON type are
        // expected to show; the ConnectionDetailsHeader one and the icon one stay out.
        val adapter = ConnectionListAdapter(
            context,
            MessageContainerMap.getInstance(context).getContainer("StationBoardHeader"),
            holder(
                Message(head = "Works", lead = "Line 5 runs every 20 minutes", tags = setOf("StationBoardHeader"), score = 2),
                Message(head = "Closed", lead = "Lift out of order", tags = setOf("StationBoardHeader"), score = 1),
                Message(head = "Elsewhere", tags = setOf("ConnectionDetailsHeader")),
                Message(head = "Wheelchair", tags = setOf("StationBoardHeader"), type = MessageType.ICON),
            )
        )
        list.setAdapter(adapter)

        // Rows come out by ascending score, so Closed (score 1) precedes Works (score 2) despite
        // input order; each row is the head and the lead joined by a newline.
        assertEquals(listOf("Closed\nLift out of order", "Works\nLine 5 runs every 20 minutes"), rowTexts(list))
        // The view tag of each row carries the presenter of its message.
        assertEquals("Closed", ((list.getChildAt(0).tag as MessageItemPresenter).head()))

        // Updating the adapter with null leaves no rows once the list has been told that the data
        // changed.
        adapter.update(null)
        adapter.notifyDataSetChanged()
        assertEquals(0, list.childCount)
    }

    @Test
    fun shortContainerShowsOneHeadAndRowClicksReachTheListener() {
        val list = CustomListView(context)
        // With the StationBoardJourney container and the extra false argument, the two messages
        // give a single row showing only the first head, without its lead.
        list.setAdapter(
            ConnectionListAdapter(
                context, MessageContainerMap.getInstance(context).getContainer("StationBoardJourney"),
                holder(
                    Message(head = "Delay", lead = "About 10 minutes", tags = setOf("StationBoardJourney")),
                    Message(head = "Platform change", tags = setOf("StationBoardJourney")),
                ),
                false
            )
        )
        // This var is reassigned inside the listener lambda, so Kotlin cannot smart-cast it
        // afterwards, and the checks below need !!.
        var clicked: Pair<Int, Any?>? = null
        // The listener receives the position, the row view and the parent; it asserts that the
        // parent is this list.
        list.setOnItemClickListener { position, view, parent ->
            assertSame(list, parent)
            clicked = position to view.tag
        }

        assertEquals(listOf("Delay"), rowTexts(list))
        list.getChildAt(0).performClick()
        assertEquals(0, clicked!!.first)
        // The tag of the clicked row is its MessageItem, here in SHORT display mode.
        assertEquals(MessageDisplayMode.SHORT, (clicked!!.second as MessageItem).displayMode)
    }

    @Test
    fun combiningContainerFoldsMessagesAndParentsGroupTheirChildren() {
        // COMBINED folds all three messages into one MessageItemGroup that has no message of its
        // own and keeps the three as items, in order.
        val combined = MessageFilter(MessageHolderConfig(displayMode = MessageDisplayMode.COMBINED))
            .filter(holder(Message(head = "A"), Message(head = "B"), Message(head = "C")))
        val group = combined.single() as MessageItemGroup
        assertEquals(null, group.message)
        assertEquals(listOf("A", "B", "C"), group.items.map { it.head() })

        val parent = Message(head = "Strike", childMessages = listOf(Message(head = "Bus"), Message(head = "Tram")))
        // maxMessages = 1 keeps only the first top-level message, so Other is dropped; a message
        // with children becomes a group of those children, Bus and Tram.
        val items = MessageFilter(MessageHolderConfig(maxMessages = 1)).filter(holder(parent, Message(head = "Other")))
        assertEquals(listOf("Bus", "Tram"), (items.single() as MessageItemGroup).items.map { it.head() })

        val list = CustomListView(context)
        // In a list, the combined group renders as one row holding the plural messages-available
        // text for its count, here 2.
        list.setAdapter(ConnectionListAdapter(context, MessageHolderConfig(displayMode = MessageDisplayMode.COMBINED),
            holder(Message(head = "A"), Message(head = "B"))))
        assertEquals(listOf(context.resources.getQuantityString(R.plurals.nxt_messaging_text_message_available, 2, 2)), rowTexts(list))
    }

    @Test
    fun signetShowsTheLineIconsShortTextAndColours() {
        // One Icon2 feeds both the signet view and the resource provider, so their outputs can be
        // compared with its fields.
        val icon = Icon2(iconResource = "prod_bus", shortText = "S1", foregroundColor = ModelColor(Color.WHITE), backgroundColor = ModelColor(0xFF008000.toInt()))
        val signet = ProductSignetView(context)
        signet.setProduct(LocationLine("S1 Airport", "S", Product.NONE, icon))
        // The signet shows the short text of the icon, S1, not the line name S1 Airport, and draws
        // it in the icon's foreground colour.
        assertEquals("S1", signet.text.toString())
        assertEquals(Color.WHITE, signet.currentTextColor)

        val provider = ProductResourceProvider(context, icon)
        // The provider maps the resource name prod_bus to the drawable with an nxt_ prefix; given
        // only the string walk, it yields nxt_prod_walk.
        assertEquals(R.drawable.nxt_prod_bus, provider.drawableResourceId)
        assertEquals(0xFF008000.toInt(), provider.backgroundColor)
        // An Icon2 with no colours set gives -1 as its background colour.
        assertEquals(-1, ProductResourceProvider(context, Icon2()).backgroundColor)
        assertEquals(R.drawable.nxt_prod_walk, ProductResourceProvider(context, "walk").drawableResourceId)
        // The requested size bounds the bitmap, so its height stays within 8.
        assertTrue(provider.getBitmap(8)!!.height <= 8)
    }

    @Test
    fun datesFollowTheFormatTypeAndTimesTheDeviceClockSetting() {
        val date = LocalDate(2025, 5, 12)
        // 12 May 2025 is a Monday; the DESCRIPTION form spells out the weekday and the month,
        // checked here by substring only.
        assertTrue(DateTimeFormatter.getDateString(date, context, DateFormatType.DESCRIPTION).contains("Monday"))
        assertTrue(DateTimeFormatter.getDateString(date, context, DateFormatType.DESCRIPTION).contains("May"))
        // SHORT_NODAY puts the day first and then the month, 12/05, under the British locale.
        assertEquals("12/05", DateTimeFormatter.getDateString(date, context, DateFormatType.SHORT_NODAY))

        // Time strings follow the TIME_12_24 system setting at the moment of the call: 24 gives
        // 14:05, and 12 turns the same time into a string starting with 2:05.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        assertEquals("14:05", DateTimeFormatter.getTimeString(LocalTime(14, 5), context))
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")
        assertTrue(DateTimeFormatter.getTimeString(LocalTime(14, 5), context).startsWith("2:05"))

        // An explicit pattern ignores both the locale and the clock setting: dd.MM.yy HH:mm gives
        // 12.05.25 14:05.
        assertEquals("12.05.25 14:05", DateTimeFormatter.formatFromPattern(LocalDateTime(2025, 5, 12, 14, 5), "dd.MM.yy HH:mm"))
    }
}
