/*
 * A status box that inflates a layout of three texts and an icon, sizes them once from XML
 * attributes at construction, and is recolored afterwards through applyStyle. The init block reads
 * the styled attributes: the icon gets a square size, and all three texts share one text size.
 * applyStyle then gives the texts one color, builds a fresh bordered background, and starts
 * loading the icon from a URL with a callback that receives the description id and this view.
 */
package de.talnolor.app

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.talnolor.common.R
import de.talnolor.ui.view.OnlineImageView
import talnolor.StatusIconCallback

class StatusView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    internal val stateText: TextView?
    private val additionalText: TextView?
    private val countdownText: TextView?
    private val iconView: OnlineImageView?
    private val miniSize: Int

    init {
        View.inflate(context, R.layout.haf_view_status, this)
        miniSize = context.resources.getDimensionPixelSize(R.dimen.haf_mini)
        stateText = findViewById(R.id.state_text)
        additionalText = findViewById(R.id.state_additional)
        countdownText = findViewById(R.id.state_countdown)
        iconView = findViewById(R.id.state_icon)

        context.obtainStyledAttributes(
                attrs,
                R.styleable.StatusView,
                0,
                0
        ).apply {
            val params = iconView?.layoutParams as ViewGroup.MarginLayoutParams
            // getResourceId means the iconSize attribute must reference a dimen resource, not a
            // literal size; if it is unset, haf_big is used.
            val size = context.resources.getDimensionPixelSize(getResourceId(R.styleable.StatusView_iconSize, R.dimen.haf_big))
            params.height = size
            params.width = size

            // getDimension already yields pixels, so the texts use COMPLEX_UNIT_PX to keep that
            // value from being scaled again as sp.
            val textSize = context.resources.getDimension(getResourceId(R.styleable.StatusView_android_textSize, R.dimen.haf_t5))
            stateText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            additionalText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            countdownText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // The TypedArray is recycled only after every attribute has been read.
            recycle()
        }
    }

    /**
     * The stroke defaults to haf_mini pixels; colorToCheck must be non-null whenever the
     * background drawable loads, because the stroke is set with it unconditionally.
     */
    fun applyStyle(textColor: Int, colorToCheck: Int?, backgroundColor: Int? = null, strokeWidth: Int = miniSize, descriptionId: String? = null, url: String? = null) {
        stateText?.setTextColor(textColor)
        additionalText?.setTextColor(textColor)
        countdownText?.setTextColor(textColor)
        // mutate() gives this view its own drawable state, so setting the stroke and color does
        // not alter other users of haf_bg_spf_textbox.
        val layoutBackground = context.resources.getDrawable(R.drawable.haf_bg_spf_textbox, null)?.mutate() as GradientDrawable?
        layoutBackground?.setStroke(strokeWidth, colorToCheck!!)
        // With no backgroundColor the drawable keeps the fill defined in the resource.
        if (backgroundColor != null) {
            layoutBackground?.setColor(backgroundColor)
        }
        background = layoutBackground
        iconView?.setImageUrl(url, StatusIconCallback(descriptionId, this))
    }

}
