package de.talnolor.home.view

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.talnolor.app.MainConfig
import talnolor.ConnectionRequestFragment

/** The connection request module: the trip request screen, embedded in the home screen. */
class HomeModuleConnectionRequestView(context: Context) : HomeModuleView(context) {
    private val container = FrameLayout(context).apply { id = generateViewId() }

    init {
        addView(container)
    }

    private companion object {
        const val TAG = "home_module_connection_request"
    }

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        fragmentManager ?: return
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
        val request = ConnectionRequestFragment.newInstance(MainConfig.SearchTrigger.MANUAL_ONLY, false, false)
        transaction.add(container.id, request, TAG).commitNow()
        // the form goes with the home screen's view: a new view has new module views to take a new one
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) fragmentManager.beginTransaction().remove(request).commitNowAllowingStateLoss()
        })
    }
}
