/*
 * Fills a webview entitlement ticket row from an EntitlementMeta. setWebviewTicket sets each
 * view's text and visibility from the ticket's booking flag, expiry and loading state. Most of the
 * texts it shows are also collected into a builder that becomes the row's content description.
 * resolveStateColor derives the status badge colours from the same fields. The parent's updateUi
 * runs after all views are set, and the overflow listener receives both the ticket and this view.
 */
package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.StatusView
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.ViewUtils
import talnolor.TariffMenuClickListener
import talnolor.LoadingState
import talnolor.TimeStamp

/**
 * Tariff view for webview entitlements
 */
class WebviewTariffEntryView : TariffEntryView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Maximum passed to the status view's applyStyle, read as a pixel dimension resource.
     */
    private val progressMax: Int by lazy { context.resources.getDimensionPixelSize(R.dimen.haf_progressbar_max) }
    private val statusView: StatusView? by lazy { findViewById(R.id.haf_ticket_state) }
    private val bookingIdView: TextView? by lazy { findViewById(R.id.haf_ticket_id) }
    private val progressBar: ProgressBar? by lazy { findViewById(R.id.haf_ticket_progress) }

    /**
     * Null until setOnOptionSelected is called; internal, so other code in the module can invoke
     * it.
     */
    internal var onOptionSelected: ((String) -> Unit)? = null

    fun setOnOptionSelected(onOptionSelected: (String) -> Unit) {
        this.onOptionSelected = onOptionSelected
    }

    fun setWebviewTicket(ticket: EntitlementMeta) {
        val subTitleBuilder = StringBuilder()

        // Sets the text and visibility through ViewUtils, and appends non-null, non-empty text to
        // the description with no separator. For example, "Day ticket" followed by "12.50" gives
        // "Day ticket12.50".
        fun TextView.setTextAndAppend(text: String?) {
            ViewUtils.setTextAndVisibility(this, text)
            text.takeIf { it?.isNotEmpty() == true }?.let { subTitleBuilder.append(it) }
        }

        titleView.setTextAndAppend(ticket.name)
        // All three are converted up front, even when a value is zero; the branches below decide
        // which of them appear.
        val validFrom = TimeStamp.fromMillis(ticket.validFrom)
        val validUntil = TimeStamp.fromMillis(ticket.validUntil)
        val purchasedAt = TimeStamp.fromMillis(ticket.purchasedAt)
        // Branch order matters. A booking always shows its purchase date and time, even if
        // validity times are set. Otherwise, both bounds above zero give a from–until line, and
        // only validFrom above zero gives a single date. Any other case yields null, which hides
        // the date view.
        dateView.setTextAndAppend(
            when {
                ticket.isBooking -> context.getString(R.string.haf_ticket_date_time,
                        DateTimeFormatter.getSystemDateString(purchasedAt, context, DateFormatType.SHORT_NODAY, true),
                        DateTimeFormatter.getSystemTimeString(purchasedAt, context))
                ticket.validFrom > 0 && ticket.validUntil > 0 -> context.getString(R.string.haf_ticket_valid_from,
                        DateTimeFormatter.getSystemDateString(validFrom, context, DateFormatType.SHORT_NODAY, true),
                        DateTimeFormatter.getSystemTimeString(validFrom, context),
                        DateTimeFormatter.getSystemDateString(validUntil, context, DateFormatType.SHORT_NODAY, true),
                        DateTimeFormatter.getSystemTimeString(validUntil, context))
                ticket.validFrom > 0 -> context.getString(R.string.haf_ticket_valid_on,
                        DateTimeFormatter.getSystemDateString(validFrom, context, DateFormatType.SHORT_NODAY, true))
                else -> null
            }
        )
        validityView.setTextAndAppend(ticket.info)

        statusView?.let {
            // A display text from the ticket wins. Otherwise expiry is checked before loading
            // state, so an expired ticket reads as expired even while loading. Null becomes an
            // empty string, which hides the badge.
            val display = ticket.displayState?.text ?: when {
                ticket.isExpired -> context.getString(R.string.haf_ticket_state_expired)
                ticket.loadingState == LoadingState.VALID -> context.getString(R.string.haf_ticket_state_valid)
                ticket.loadingState == LoadingState.ERROR -> context.getString(R.string.haf_ticket_state_error)
                ticket.loadingState == LoadingState.LOADING -> context.getString(R.string.haf_ticket_state_loading)
                else -> null
            }.orEmpty()
            it.visibility = if (display.isNotEmpty()) View.VISIBLE else View.GONE
            it.stateText?.setTextAndAppend(display)
            // For a booking, each call returns its own default: dark text, green, red. For a
            // non-booking, non-expired ticket, the first two calls give green for VALID or red for
            // ERROR, and otherwise fall back to dark text. errorColor passes false, so for
            // non-bookings it always falls back to transparent. An expired non-booking gives dark,
            // dark, transparent.
            val bookingColor = ticket.resolveStateColor(true) { context.getColor(R.color.haf_text_dark) } ?: context.getColor(R.color.haf_text_dark)
            val validColor = ticket.resolveStateColor(true) { context.getColor(R.color.haf_green) } ?: context.getColor(R.color.haf_text_dark)
            val errorColor = ticket.resolveStateColor(false) { context.getColor(R.color.haf_red) } ?: context.getColor(R.color.haf_transparent)
            it.applyStyle(bookingColor, validColor, errorColor, progressMax,
                    ticket.displayState?.details?.validity?.progress,
                    ticket.displayState?.details?.validity?.validBy)
        }

        priceView.setTextAndAppend(ticket.price)

        // Bookings and non-expired tickets share one mapping: ERROR offers reload, VALID offers
        // display, and other states give no button. Because the booking check comes first, an
        // expired booking can still get a button, while an expired non-booking never does.
        val buttonText = when {
            ticket.isBooking -> {
                when (ticket.loadingState) {
                    LoadingState.ERROR -> context.getString(R.string.haf_ticket_buttontext_reload)
                    LoadingState.VALID -> context.getString(R.string.haf_ticket_buttontext_display)
                    else -> null
                }
            }
            ticket.isExpired -> null
            else -> {
                when (ticket.loadingState) {
                    LoadingState.ERROR -> context.getString(R.string.haf_ticket_buttontext_reload)
                    LoadingState.VALID -> context.getString(R.string.haf_ticket_buttontext_display)
                    else -> null
                }
            }
        }
        ViewUtils.setTextAndVisibility(buttonView, buttonText)

        ViewUtils.setVisible(progressBar, ticket.loadingState == LoadingState.LOADING)
        // Falls back to the ticket id when the booking id is null or empty. It is shown only when
        // there is no button and the ticket is not loading, so it takes the button's place.
        ViewUtils.setTextAndVisible(bookingIdView, ticket.bookingId?.takeIf { it.isNotEmpty() } ?: ticket.id,
                buttonText == null && ticket.loadingState != LoadingState.LOADING)

        optionsOverflowView?.let { view ->
            view.visibility = if (ticket.entitlementOptions.isNotEmpty()) View.VISIBLE else View.GONE
            view.setOnClickListener(
                TariffMenuClickListener(view, ticket, this)
            )
        }
        providerImage?.let {
            // Only null hides the image, so an empty URL still leaves the view visible.
            it.visibility = if (ticket.providerIconUrl != null) View.VISIBLE else View.GONE
            it.setImageUrl(ticket.providerIconUrl)
        }
        updateUi()
        // Only texts passed through setTextAndAppend are included; the button label and booking id
        // are not.
        contentDescription = subTitleBuilder.toString()
    }

    /**
     * Returns the caller's default for bookings. For non-expired tickets with fillBackground set,
     * it returns green for VALID or red for ERROR. Every other case returns null, leaving the
     * caller's fallback colour.
     */
    private fun EntitlementMeta.resolveStateColor(fillBackground: Boolean, getDefaultColor: () -> Int): Int? {
        if (isBooking) {
            return getDefaultColor()
        }
        if (isExpired || !fillBackground) {
            return null
        }
        return when (loadingState) {
            LoadingState.VALID -> context.getColor(R.color.haf_green)
            LoadingState.ERROR -> context.getColor(R.color.haf_red)
            else -> null
        }
    }
}
