package talnolor

import de.talnolor.data.PushAbo

/**
 * The text columns of the push database: weekdays as seven `0`/`1` characters (Monday first),
 * the abo status by name, and string lists joined with commas.
 */
object AboStringConverter {
    fun weekdaysToString(weekdays: BooleanArray): String = weekdays.joinToString("") { if (it) "1" else "0" }

    fun weekdaysFromString(text: String?): BooleanArray? = text?.map { it == '1' }?.toBooleanArray()

    fun statusToString(status: PushAbo.Status): String = status.name

    fun statusFromString(text: String?): PushAbo.Status? = text?.let { PushAbo.Status.valueOf(it) }

    fun stringListToString(list: List<String>?): String? = list?.joinToString(",")

    fun stringListFromString(text: String?): MutableList<String>? = stringMutableListFromString(text)

    fun stringMutableListFromString(text: String?): MutableList<String>? =
        text?.split(',')?.filter { it.isNotEmpty() }?.toMutableList()
}
