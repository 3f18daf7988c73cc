package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A home module whose content pages through a pager, with a page indicator below it.
 */
open class HomeModulePagerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModuleView(context, attrs, defStyleAttr) {

    var viewPager: ViewPager2? = null
    private var indicator: TabLayout? = null

    fun initPager(@LayoutRes layout: Int, @IdRes pagerId: Int, @IdRes indicatorId: Int) {
        inflate(layout)
        viewPager = findViewById(pagerId)
        indicator = findViewById(indicatorId)
    }

    fun setPagerAdapter(adapter: RecyclerView.Adapter<*>) {
        val pager = viewPager ?: return
        pager.adapter = adapter
        indicator?.let { TabLayoutMediator(it, pager) { _, _ -> }.attach() }
    }
}
