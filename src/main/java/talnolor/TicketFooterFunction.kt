/*
 * Runs one of two jobs chosen by the constructor: the no-argument form lists ids from the
 * journey_abo table, and the host form builds ticket footer text from entitlement metadata. The
 * host itself is not stored.
 */
package talnolor

import androidx.sqlite.SQLiteConnection
import de.talnolor.android.R
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.Text

class TicketFooterFunction private constructor(
    private val mode: Int,
) : Function1<Any?, Any?> {

    constructor() : this(0)

    constructor(host: TicketFooterHost) : this(1)

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val connection = value as SQLiteConnection
                // The statement is closed in the finally block even when stepping fails, and an
                // empty table yields an empty list.
                val statement = connection.prepare("SELECT id FROM journey_abo")
                try {
                    val ids = ArrayList<String>()
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                    ids
                } finally {
                    statement.close()
                }
            }
            else -> {
                val list = value as List<EntitlementMeta>
                // An empty list, or one with no purchase time, gives null, meaning no footer.
                if (list.isEmpty()) {
                    null
                } else {
                    val localTimeMillis = DateTimeUtils.getCurrentTimeMillis()
                    // Only entitlements valid strictly after now count; e.g. three entitlements
                    // with two still valid give a count of 2.
                    val validCount = list.count { it.validUntil > localTimeMillis }
                    val latestPurchasedAt = list.maxOfOrNull { it.purchasedAt }
                    if (latestPurchasedAt != null) {
                        val time = TimeStamp.fromMillis(latestPurchasedAt)
                        val date = DateTimeFormatter.getSystemDateText(time, DateFormatType.SHORT_NODAY, true, false)
                        val time2 = DateTimeFormatter.getSystemTimeText(time)
                        // The count both selects the plural form and fills the text, followed by
                        // the latest purchase date and time.
                        Text.FromPlurals(
                            R.plurals.haf_ticket_footer_text,
                            validCount,
                            validCount,
                            date,
                            time2,
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }
}
