package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R

/**
 * The kids app's onboarding: a welcome page whose start button marks the onboarding as done and
 * goes on to the app's main stack.
 */
class HostFragment : BaseFragment() {
    /** Pages the onboarding; set by the screen that hosts its pages. */
    lateinit var pageController: PageController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_planner)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_kidsapp_onboarding, container, false)
        view.findViewById<View>(R.id.kidsapp_onboarding_start).setOnClickListener(KidsOnboardingClickListener(this))
        return view
    }
}
