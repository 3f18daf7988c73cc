package de.talnolor.reviews.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import talnolor.SmartReviewManager

/**
 * The review prompt of the request screens, shown while the smart review trigger policy holds. It
 * asks whether the user enjoys the app, then offers the store page to rate it or a feedback mail.
 * Any answer ends the prompt and logs it, which starts the trigger count afresh.
 */
class SmartReviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The store of trigger events and shown prompts that decides when this view shows. */
    val reviewManager: SmartReviewManager = SmartReviewManager.getInstance(context)

    /** The step of the prompt: [STATE_ASK], [STATE_RATE], [STATE_FEEDBACK] or [STATE_DONE]. */
    var state: Int = STATE_ASK
        private set

    private var stateChangedListener: ((Boolean) -> Unit)? = null

    private val question: TextView
    private val positive: Button
    private val negative: Button

    init {
        orientation = VERTICAL
        inflate(context, R.layout.haf_view_smartreview, this)
        question = findViewById(R.id.text_smartreview_question)
        positive = findViewById(R.id.button_smartreview_positive)
        negative = findViewById(R.id.button_smartreview_negative)
        positive.setOnClickListener { onAnswer(true) }
        negative.setOnClickListener { onAnswer(false) }
        showState(STATE_ASK)
    }

    /** [listener] learns whether the prompt is still to be shown after each answer. */
    fun setStateChangedListener(listener: (Boolean) -> Unit) {
        stateChangedListener = listener
    }

    private fun onAnswer(yes: Boolean) {
        when (state) {
            STATE_ASK -> showState(if (yes) STATE_RATE else STATE_FEEDBACK)
            STATE_RATE -> {
                if (yes) openStorePage()
                finish()
            }
            STATE_FEEDBACK -> {
                if (yes) SmartReviewManager.sendFeedbackMail(context)
                finish()
            }
        }
    }

    private fun showState(newState: Int) {
        state = newState
        when (newState) {
            STATE_ASK -> show(R.string.haf_smartreview_question_enjoy, R.string.haf_smartreview_yes, R.string.haf_smartreview_no)
            STATE_RATE -> show(R.string.haf_smartreview_question_rate, R.string.haf_smartreview_rate, R.string.haf_smartreview_not_now)
            STATE_FEEDBACK -> show(R.string.haf_smartreview_question_feedback, R.string.haf_smartreview_send_feedback, R.string.haf_smartreview_not_now)
        }
        stateChangedListener?.invoke(true)
    }

    private fun show(questionText: Int, positiveText: Int, negativeText: Int) {
        question.setText(questionText)
        positive.setText(positiveText)
        negative.setText(negativeText)
    }

    private fun finish() {
        state = STATE_DONE
        reviewManager.logFeedbackPrompt()
        stateChangedListener?.invoke(false)
    }

    /** Opens the app's page in the Play Store app. */
    private fun openStorePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // the request screen shows this view only when the Play Store is installed
        }
    }

    companion object {
        const val STATE_ASK = 1
        const val STATE_RATE = 2
        const val STATE_FEEDBACK = 4
        const val STATE_DONE = 8
    }
}
