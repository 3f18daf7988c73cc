package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.ui.view.OnlineImageView

/** Base view of a tariff entry in a ticket list; its parts are looked up by id. */
open class TariffEntryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val titleView: TextView by lazy { findViewById(R.id.text_tariff_title) }
    val dateView: TextView by lazy { findViewById(R.id.text_tariff_date) }
    val validityView: TextView by lazy { findViewById(R.id.text_tariff_validity) }
    val priceView: TextView by lazy { findViewById(R.id.text_tariff_price) }
    val buttonView: TextView? by lazy { findViewById(R.id.button_tariff_action) }

    /** The context button that opens the entry's menu of options; entries without options hide it. */
    val optionsOverflowView: ImageView? by lazy { findViewById(R.id.button_tariff_context) }
    val providerImage: OnlineImageView? by lazy { findViewById(R.id.image_tariff_provider) }

    /** The layout of the entry's parts (title, dates, price, buttons), inflated for this entry. */
    open val layoutRes: Int
        get() = R.layout.haf_view_tariff_entry

    /** Brings the parts that follow the bound texts in line: the price prefix label shows only beside a shown price. */
    open fun updateUi() {
        findViewById<TextView>(R.id.text_tariff_price_prefix)?.visibility = priceView.visibility
    }
}
