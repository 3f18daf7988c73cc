/*
 * Screen that shows a connection request form in the app bar above a connection overview.
 * onCreateView inflates the layout, applies config-driven tweaks to the app bar elevation and the
 * push interval button, then adds both child fragments in one transaction. Each child is added
 * only if its container is still empty, so children restored by the child fragment manager are not
 * duplicated. The overview fragment takes its arguments from a nested bundle that must be present
 * in this fragment's arguments.
 */
package talnolor

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig

class CombinedRequestResultFragment : BaseFragment() {
    val viewModel: ConnectionOverviewViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        showsTitle = true
        setTitle(R.string.haf_title_conn_overview)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.haf_screen_combined_request_result, container, false)

        if (AppConfig2.instance.getBoolean("REQUEST_COMPACT_STYLE", false)) {
            (v.findViewById<View>(R.id.uplanner_appbarlayout) as? AppBarLayout)?.let { appBarLayout ->
                appBarLayout.stateListAnimator = StateListAnimator().apply {
                    // An empty state set matches every state, so the app bar elevation is held at
                    // 0 whatever its state.
                    addState(
                        intArrayOf(),
                        ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f)
                    )
                }
            }
        }

        val button = v.findViewById<Button>(R.id.button_push_interval_setup_combined)
        if (button != null) {
            if (AppConfig2.instance.hasPushFeature(2)
                    && AppConfig2.instance.getBoolean("PUSH_SHOW_INTERVAL_BUTTON_IN_OVERVIEW", false)) {

                viewModel.intervalButtonVisible.observe(viewLifecycleOwner) {
                    // Only a true value sets the button to VISIBLE. A false value leaves
                    // visibility unchanged, so this observer never hides the button.
                    Button.VISIBLE.takeIf { _ -> it }?.let { button.visibility = it }
                }
            }

            // The click listener is set even when the config flags keep the visibility observer
            // off.
            button.setOnClickListener(IntervalButtonClickListener { viewModel })
        }

        val transaction = childFragmentManager.beginTransaction()
        // The child additions never go onto the back stack, so Back does not pop them off.
        transaction.disallowAddToBackStack()
        if (childFragmentManager.findFragmentById(R.id.uplanner_top_screen) == null) {
            val connectionRequestFragment = ConnectionRequestFragment.newInstance(
                MainConfig.SearchTrigger.ANY_INPUT,
                false,
                true
            )
            connectionRequestFragment.disableTrm()
            transaction.add(R.id.uplanner_top_screen, connectionRequestFragment)
        }

        // without tabbed groups, also disable elevation for the bottom fragment
        if (AppConfig2.instance.groupMode != MainConfig.GroupMode.TABBED_GROUPS) {
            v.findViewById<View>(R.id.uplanner_bottom_screen).elevation = 0f
        }

        if (childFragmentManager.findFragmentById(R.id.uplanner_bottom_screen) == null) {
            // Throws IllegalStateException when the nested bundle is missing. The check runs only
            // when the bottom fragment has to be created.
            val bundle = checkNotNull(
                arguments?.getBundle("CombinedRequestResultScreen.ARG_OVERVIEW_SCREEN_ARGS")
            ) { "ARG_OVERVIEW_SCREEN_ARGS is required" }
            transaction.add(R.id.uplanner_bottom_screen, ConnectionOverviewScreen().apply { arguments = bundle })
        }
        // The commit is asynchronous, and allowing state loss lets it run even after state has
        // been saved.
        transaction.commitAllowingStateLoss()

        /*
         * Let the top fragment scroll with the app bar so that it can be expanded and collapsed.
         */
        val appbar = v.findViewById<View>(R.id.uplanner_top_screen)
        // The cast throws if the top container's layout params are not AppBarLayout params.
        val layoutParams = appbar.layoutParams as AppBarLayout.LayoutParams
        // ORs SCROLL into the existing flags, keeping any scroll flags already set from the
        // layout.
        layoutParams.scrollFlags = layoutParams.scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        appbar.layoutParams = layoutParams

        return v
    }
}
