package talnolor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.data.PushAbo

/**
 * The screen that asks whether an alert is to be deleted: "Delete" deletes it through the
 * subscriptions view model of the activity (which outlives this screen, so the deletion is not
 * cancelled when it closes) and closes the screen, "Cancel" only closes it.
 */
class AboDeleteDialog : BaseFragment() {
    /** The alert to delete; unset when the screen was restored without it, and then nothing is deleted. */
    var abo: PushAbo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = context.getString(R.string.haf_text_push_delete_abo)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.haf_text_push_delete_abo) })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                addView(Button(context).apply {
                    setText(R.string.haf_cancel)
                    setOnClickListener { navigation.navigateBack() }
                })
                addView(Button(context).apply {
                    setText(R.string.haf_layout_delete)
                    setOnClickListener {
                        abo?.let { ViewModelProvider(requireActivity()).get(SubscriptionsViewModel::class.java).delete(it) }
                        navigation.navigateBack()
                    }
                })
            })
        }
    }

    companion object {
        /** The screen asking whether [abo] is to be deleted. */
        @JvmStatic
        fun newInstance(abo: PushAbo): AboDeleteDialog = AboDeleteDialog().also { it.abo = abo }
    }
}
