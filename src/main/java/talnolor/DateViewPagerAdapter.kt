/*
 * Feeds a RecyclerView one TextView page per day in a window around a base date and maps positions
 * to dates and back. Position pastOffset holds the base date, with earlier days before it and
 * later days after it. The base is initialDate when either day limit differs from -1 and
 * referenceDate otherwise. Binding formats the date, stores it under R.id.tag_date and attaches
 * the shared click listener.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.common.R
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import kotlinx.datetime.DateTimeUnit as DateUnit
import kotlinx.datetime.LocalDate as Date
import kotlinx.datetime.LocalDateTime as DateTimeValue
import talnolor.PlainDates as Dates

/**
 * Adapter providing one date per page around a reference date.
 */
internal class DateViewPagerAdapter(
    val context: Context,
    var referenceDate: Date,
    val initialDate: Date,
    val clickListener: View.OnClickListener?,
    val pastDays: Int,
    val futureDays: Int
) :
    RecyclerView.Adapter<DateViewPagerAdapter.DateViewHolder>() {

    /**
     * A negative limit falls back to 730 days on that side.
     */
    val pastOffset = if (pastDays > -1) pastDays else 730
    val futureOffset = if (futureDays > -1) futureDays else 730

    /**
     * For example, with pastDays 3 and futureDays 5 there are 9 positions: position 0 is three
     * days before initialDate and position 3 is initialDate itself.
     */
    fun dateAt(position: Int): Date {
        val referencePoint = if (pastDays != -1 || futureDays != -1) initialDate else referenceDate
        return Dates.plus(referencePoint, position - pastOffset, DateUnit.DAY)
    }

    /**
     * This is the inverse of dateAt. Only date.date is used, so every time of day on one calendar
     * day maps to the same index.
     */
    fun indexOf(date: DateTimeValue): Int {
        var dateIndex =
            Dates.daysBetween(if (pastDays != -1 || futureDays != -1) initialDate else referenceDate, date.date)
        dateIndex += pastOffset
        return dateIndex
    }

    override fun getItemCount(): Int {
        // One page for the base date plus every past and future day.
        return 1 + pastOffset + futureOffset
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val date = dateAt(position)
        val dateView = holder.itemView as TextView
        dateView.text = DateTimeFormatter.getDateString(date, dateView.context)
        dateView.contentDescription =
            (dateView.context.getString(R.string.haf_descr_date_prefix)
                    + " " + DateTimeFormatter.getDateString(
                date,
                dateView.context,
                DateFormatType.DESCRIPTION
            ))
        dateView.setTag(R.id.tag_date, date)
        dateView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): DateViewHolder {
        val textView =
            LayoutInflater.from(context).inflate(
                R.layout.haf_date_viewpager_item,
                container,
                false
            ) as TextView
        // Replaces the inflated params so each page fills the pager in both directions.
        textView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val holder = DateViewHolder(textView)
        return holder
    }

    internal class DateViewHolder(textView: View) :
        RecyclerView.ViewHolder(textView)
}
