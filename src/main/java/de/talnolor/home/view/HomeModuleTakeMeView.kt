package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.talnolor.ui.takemethere.view.TakeMeThereView
import talnolor.MapContextHolder

/** The take-me-there module: the tiles of the places the user goes to often. */
open class HomeModuleTakeMeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : HomeModuleView(context, attrs, defStyleAttr) {
    @JvmField
    var takeMeThereView: TakeMeThereView? = null
    @JvmField
    var fragment: Fragment? = null
    @JvmField
    var mapContext: MapContextHolder? = null
    @JvmField
    var activity: FragmentActivity? = null
}
