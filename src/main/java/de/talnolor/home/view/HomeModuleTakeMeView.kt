package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.ui.takemethere.view.TakeMeThereView

/** The take-me-there module: the tiles of the places the user goes to often. */
open class HomeModuleTakeMeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : HomeModuleView(context, attrs, defStyleAttr) {
    @JvmField
    var takeMeThereView: TakeMeThereView? = null
}
