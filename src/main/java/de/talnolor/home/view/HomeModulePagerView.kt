package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.utils.AppUtils
import talnolor.NearbyDeparturesModel

/**
 * A home module whose content pages through a pager, with a page indicator below it; the pages
 * of a [setPage] model are fragments of the home screen's child fragment manager.
 */
open class HomeModulePagerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModuleView(context, attrs, defStyleAttr) {

    var viewPager: ViewPager2? = null
    private var indicator: TabLayout? = null
    private var pageModel: NearbyDeparturesModel? = null
    private var fragmentManager: FragmentManager? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var mediator: TabLayoutMediator? = null

    fun initPager(@LayoutRes layout: Int, @IdRes pagerId: Int, @IdRes indicatorId: Int) {
        inflate(layout)
        viewPager = findViewById(pagerId)
        indicator = findViewById(indicatorId)
    }

    fun setPagerAdapter(adapter: RecyclerView.Adapter<*>) {
        val pager = viewPager ?: return
        pager.adapter = adapter
        mediator?.detach()
        mediator = indicator?.let { TabLayoutMediator(it, pager) { _, _ -> }.also { m -> m.attach() } }
    }

    /** Shows the adapter's pages again, on the page shown when [keepPage]. */
    fun refreshPager(keepPage: Boolean) {
        val page = viewPager?.currentItem ?: return
        viewPager?.adapter?.notifyDataSetChanged()
        if (!keepPage) viewPager?.currentItem = 0 else viewPager?.setCurrentItem(page, false)
    }

    /** Shows the pages of [model], again whenever they change. */
    fun setPage(model: NearbyDeparturesModel?) {
        pageModel = model
        model?.onChanged = { AppUtils.runOnUiThread { reloadPage() } }
        reloadPage()
    }

    /** Shows the model's current pages. */
    fun reloadPage() {
        val pages: List<Fragment> = pageModel?.pages ?: return
        val fragmentManager = fragmentManager ?: return
        val owner = lifecycleOwner ?: return
        setPagerAdapter(object : FragmentStateAdapter(fragmentManager, owner.lifecycle) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        })
    }

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        this.fragmentManager = fragmentManager
        lifecycleOwner = viewLifecycleOwner
        reloadPage()
    }
}
