package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.android.R
import de.talnolor.model.LocationLine
import de.talnolor.utils.ProductResourceProvider

/**
 * The signet of a line: its short name on the colours of the line's icon, in a rounded box with
 * the icon's border. Shows no text when the line's icon has no short name.
 */
class ProductSignetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.haf_mini)
        setPadding(padding * 2, padding, padding * 2, padding)
    }

    fun setProduct(line: LocationLine) {
        val resources = ProductResourceProvider(context, line.icon)
        text = resources.shortText
        contentDescription = line.name ?: resources.shortText
        resources.foregroundColor.takeIf { it != 0 }?.let { setTextColor(it) }
        background = GradientDrawable().apply {
            cornerRadius = this@ProductSignetView.resources.getDimension(R.dimen.haf_mini)
            setColor(resources.backgroundColor.takeIf { it != -1 } ?: 0)
            setStroke(this@ProductSignetView.resources.getDimensionPixelSize(R.dimen.haf_signet_border), resources.borderColor)
        }
    }

    /** Shows the signet of [line]; hidden without a line. */
    fun setProductAndVisibility(line: LocationLine?) {
        line?.let(::setProduct)
        visibility = if (line == null) GONE else VISIBLE
    }
}
