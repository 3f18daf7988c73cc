package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base view of a tariff entry in a ticket list; its parts are looked up by id. */
open class TariffEntryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
