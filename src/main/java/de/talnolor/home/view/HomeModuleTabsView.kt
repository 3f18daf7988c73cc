package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayout
import talnolor.BaseFragment
import talnolor.TabItem

/**
 * A home module whose content is tabs ([tabItems]): the fragment of the tab selected shows below
 * them, in the home screen's ([hostFragment]) child fragment manager, whose view is there at once.
 */
open class HomeModuleTabsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModuleView(context, attrs, defStyleAttr) {

    enum class Tab { TAB_0, TAB_1, TAB_2, TAB_3 }

    lateinit var hostFragment: BaseFragment
    var tabItems: List<TabItem> = emptyList()
    val tabs: List<TabItem> get() = tabItems
    private val container = FrameLayout(context).apply { id = generateViewId() }
    private var fragmentManager: FragmentManager? = null

    /** Puts a tab for each of [tabItems] above the tabs' content. */
    fun setupTabHost() {
        val tabLayout = TabLayout(context)
        tabItems.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.titleRes)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                show(tab.position)
                onVisibilityChanged(false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        (contentView as ViewGroup).apply {
            addView(tabLayout)
            addView(container)
        }
    }

    private fun show(position: Int) {
        val tab = tabItems.getOrNull(position) ?: return
        fragmentManager?.beginTransaction()?.replace(container.id, tab.talnolorView)?.commitNow()
    }

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        this.fragmentManager = fragmentManager
        show(0)
    }
}
