package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import de.talnolor.model.Location2
import talnolor.ContentModule
import talnolor.TariffHandler

/**
 * A content module that shows one text with an icon before it. Bound to a location, it shows the
 * entry of the location's content template data named after the module's id: the part after
 * "content_module_", upper case (the view with id haf_content_module_phone shows the entry "PHONE").
 */
class TextIconContentModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ContentModule {

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = padding })
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        iconView.visibility = View.GONE
        visibility = View.GONE
    }

    /** Shows [text] with the drawable [icon] (0 for none); hides the module without a text. */
    fun setContent(text: CharSequence?, @DrawableRes icon: Int = 0) {
        textView.text = text
        if (icon != 0) iconView.setImageResource(icon)
        iconView.visibility = if (icon != 0) View.VISIBLE else View.GONE
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The key of the template data entry this module shows; null for a view without an id. */
    private val dataKey: String?
        get() = if (id == View.NO_ID) null else runCatching {
            resources.getResourceEntryName(id).substringAfter("content_module_").uppercase()
        }.getOrNull()

    override fun bind(location: Location2, tariffHandler: TariffHandler): Boolean {
        setContent(dataKey?.let { location.contentStyle?.data?.get(it) })
        return visibility == View.VISIBLE
    }
}
