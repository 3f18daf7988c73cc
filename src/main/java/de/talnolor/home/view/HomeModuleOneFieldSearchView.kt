package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.ui.view.ErasableEditText
import talnolor.MapContextHolder

/** The one-field search module: a destination typed in one field, planned from the device's position. */
class HomeModuleOneFieldSearchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : HomeModuleView(context, attrs, defStyleAttr) {
    lateinit var inputView: ErasableEditText
    @JvmField
    var mapContext: MapContextHolder? = null
}
