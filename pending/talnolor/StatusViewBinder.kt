/*
 * Fills a StatusView from a BookingStatus in one bind call. Supplied stateInfo, with its HTML text
 * and style colours, is preferred; otherwise text, colours and icon come from overridable hooks
 * keyed on state and product class. Subclasses customise that path through the open methods. The
 * base icon, subtitle and subtitle-colour hooks return 0, which means nothing is set. A null
 * status hides the view.
 */
package talnolor

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.app.StatusView
import de.talnolor.spf.R
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils

open class StatusViewBinder(val statusView: StatusView) {

    val defaultColorRes: Int = R.color.haf_primary

    fun bind(status: BookingStatus?) {
        val stateInfo = status?.stateInfo
        val stateId = status?.state
        val productClass = status?.productClass

        // Runs only when the view has a state text view; each missing style colour falls back to
        // the primary colour, or to the neutral colour for the background.
        statusView.stateText?.let { statusTextView ->
            if (stateInfo != null) {
                ViewUtils.setTextAndVisibility(statusTextView, TalnolorTextUtils.fromHtml(stateInfo.text))

                val defaultColor = statusTextView.context.getColor(defaultColorRes)
                val statusTextColor = stateInfo.style?.textColor?.colorInt ?: defaultColor
                val startIconColor = stateInfo.style?.iconColor?.colorInt ?: defaultColor
                val backgroundColor = stateInfo.style?.backgroundColor?.colorInt ?: statusTextView.context.getColor(
                    R.color.haf_bg_neutral)
                val groupLogoIdRes = stateInfo.style?.groupLogo?.logoId
                val groupLogoStringRes = stateInfo.style?.groupLogo?.logoText
                // Never assigned, so setStatusColors always receives a null logo bitmap here.
                var groupLogoBitmap: Bitmap? = null
                statusView.setStatusColors(
                    statusTextColor, startIconColor, backgroundColor, groupLogoBitmap,
                    groupLogoIdRes, groupLogoStringRes
                )
            } else {
                val statusTextRes = getStatusTextRes(stateId, productClass)
                // A resource id of 0 or below means no text, so setTextAndVisibility receives
                // null.
                var statusText = if (statusTextRes <= 0) null else statusTextView.context.getString(
                    statusTextRes
                )

                ViewUtils.setTextAndVisibility(statusTextView, statusText)

                val bgColorRes = getBackgroundColorRes(stateId, productClass)

                var statusTextColor = statusTextView.context.getColor(R.color.haf_primary)

                statusView.setStatusColors(bgColorRes, statusTextColor)
                val iconRes = getIconRes(productClass)
                // The start drawable is set only for a non-zero icon; with the base getIconRes
                // returning 0, any existing compound drawable is left untouched.
                var startDrawable = if (iconRes == 0) null else iconRes
                startDrawable?.let { drawableRes: Int ->
                    statusTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
                }
            }
        }

        // The subtitle is filled only on the fallback path; when stateInfo is present, the
        // additional text view keeps whatever it showed before.
        if (status?.stateInfo == null) {
            val statusProductClass = status?.productClass
            val additionalInfo = status?.additionalInfo
            statusView.additionalText?.let { statusSubTextView ->
                val stateSubtextRes = getSubtitleResId(statusProductClass, additionalInfo)
                val stateSubtextColorRes = getFallbackColor()

                ViewUtils.setTextAndVisibility(
                    statusSubTextView,
                    if (stateSubtextRes == 0) null else statusSubTextView.context.getString(
                        stateSubtextRes
                    )
                )

                // A colour of 0 leaves the subtitle's current text colour as it is.
                if (stateSubtextColorRes != 0) {
                    statusSubTextView.setTextColor(
                        statusSubTextView.context.getColor(
                            stateSubtextColorRes
                        )
                    )
                }
            }
        }

        // Visibility is set last, so a null status still runs the fallback path (ending with null
        // text) before the whole view is hidden.
        statusView.visibility = if (status == null) View.GONE else View.VISIBLE
    }

    @ColorRes
    open fun getFallbackColor(): Int = 0

    @StringRes
    open fun getSubtitleResId(productClass: String?, additionalInfo: String?): Int = 0

    @ColorRes
    open fun getBackgroundColorRes(
        stateId: BookingState?,
        productClass: String?
    ) : Int {
        // Keyed on the enum ordinal, so reordering BookingState constants changes the result.
        // Ordinal 1 gives yellow and 2 gives green. Ordinals 0 and 3 to 5 give the medium colour,
        // and a null state gives the primary colour.
        return when (stateId?.ordinal) {
            0 -> return R.color.haf_booking_state_medium
            1 -> return R.color.haf_booking_state_yellow
            2 -> return R.color.haf_booking_state_green
            3,
            4,
            5 -> return R.color.haf_booking_state_medium
            else -> defaultColorRes
        }
    }

    @DrawableRes
    open fun getIconRes(productClass: String?): Int = 0

    @StringRes
    open fun getStatusTextRes(
        stateId: BookingState?,
        productClass: String?
    ): Int {
        // Also keyed on the ordinal: 0 to 5 each map to a common string, while a null or other
        // state gives 0, which bind treats as no text.
        return when (stateId?.ordinal) {
            0 -> return R.string.haf_booking_state_common_unknown
            1 -> return R.string.haf_booking_state_common_not_used
            2 -> return R.string.haf_booking_state_common_in_use
            3 -> return R.string.haf_booking_state_common_usage_ended
            4 -> return R.string.haf_booking_state_common_usage_ended_and_price_available
            5 -> return R.string.haf_booking_state_common_usage_canceled
            else -> 0
        }
    }
}
