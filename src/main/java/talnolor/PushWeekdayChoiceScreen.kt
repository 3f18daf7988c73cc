package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import de.talnolor.android.R

/**
 * Lets the user pick the weekdays of a push subscription: one check box a weekday (Monday first),
 * preset from the argument [KEY_WEEKDAY_SELECTION]; OK hands the choice back to the parent as the
 * fragment result of the same key ([WeekdayChoiceClickListener]) and goes back.
 */
class PushWeekdayChoiceScreen : BaseFragment() {
    /** The chosen weekdays, Monday first. */
    @JvmField
    var weekdaySelection: BooleanArray = BooleanArray(7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.getBooleanArray(KEY_WEEKDAY_SELECTION)?.let { weekdaySelection = it.copyOf(7) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val names = resources.getStringArray(R.array.haf_push_weekdays_text_short_array)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            for (i in 0 until 7) {
                addView(CheckBox(context).apply {
                    text = names[i]
                    isChecked = weekdaySelection[i]
                    setOnCheckedChangeListener { _, checked -> weekdaySelection[i] = checked }
                })
            }
            addView(Button(context).apply {
                setText(R.string.haf_ok)
                setOnClickListener(WeekdayChoiceClickListener(this@PushWeekdayChoiceScreen))
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBooleanArray(KEY_WEEKDAY_SELECTION, weekdaySelection)
    }

    companion object {
        const val KEY_WEEKDAY_SELECTION = "PushWeekdayChoiceScreen.weekdaySelection"
    }
}
