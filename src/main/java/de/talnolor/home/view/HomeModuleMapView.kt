package de.talnolor.home.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import talnolor.MapContextHolder
import talnolor.MapPageListener
import talnolor.MapScreenFragment

/** The map module: a map on the home screen. */
class HomeModuleMapView(context: Context) : HomeModuleView(context) {
    @JvmField
    var fragment: FragmentActivity? = null
    @JvmField
    var mapContext: MapContextHolder? = null
    val pager = ViewPager2(context).apply { id = generateViewId() }

    init {
        contentView = pager
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt()))
    }
}

/** The map module's page: the map, a page of the home screen's child fragment manager. */
class HomeModuleMapPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val listener: MapPageListener) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = MapScreenFragment()
}
