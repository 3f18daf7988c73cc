package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import talnolor.ConnectionRequestParams

/** The overview's summary: start and destination of the search, and an error text when it failed. */
class ConnectionOverviewHeaderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var showDetails = true
    var headerEnabled = true
    val startText = TextView(context)
    val targetText = TextView(context)
    val errorText = TextView(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        addView(startText)
        addView(targetText)
        addView(errorText)
    }

    fun setData(params: ConnectionRequestParams?) {
        startText.text = params?.start?.name
        targetText.text = params?.targetLocation?.name
    }

    fun setErrorText(text: CharSequence?) {
        errorText.text = text
        errorText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
