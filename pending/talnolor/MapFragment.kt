/*
 * Builds a map screen fragment that supplies its own screen configuration, shows a fixed list of
 * sections in Compose and creates its MapViewModel once the view exists. mapViewModel stays null
 * until onViewCreated runs, so code that reads it earlier gets nothing.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.utils.MessageBoxGroupDemo
import de.talnolor.utils.livedata.observeEvent

class MapFragment : BaseFragment2() {

    private var mapViewModel: MapViewModel? = null

    override fun provideConfig(
        defaultConfig: gx8,
        composer: p31?
    ): gx8 {
        // The bottom bar is shown only when the no-extra-content property is false.
        val withBottomBar =
            !NavigationBarBottomSection.noExtraContentProperty.getValue(composer)
        return defaultConfig.copy(
            uiVariant = NavigationBarBottomSection.variantsProperty.getValue(composer),
            compose = composableLambda(withBottomBar),

        )
    }

    @Composable
    override fun ComposeContent(
        alignment: Float,
        weight: Float
    ) {
        SectionsWithSpacing(
            listOf(
                FirstSection(childFragmentManager),
                SecondSection(childFragmentManager),
                ThirdSection(),
                MessageBoxGroupDemo(FragmentUtils.provideTalnolorViewNavigation(this)),
            ),
            weight
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapArguments = MapScreen.createArgumentsBundle(
            "default", 0,
            false,
            null, true
        )

        // The view model is created for this fragment as owner, with the arguments built above.
        mapViewModel = MapViewModel.createForOwner(this, mapArguments)

        // Observing with viewLifecycleOwner ties the subscription to the view, not the fragment,
        // so events stop once the view is destroyed.
        this.mapViewModel?.centerSourceData?.observeEvent(
            viewLifecycleOwner,
            observer = MapFragmentEvent(this)
        )

        mapViewModel?.let {
            it.accessibilityText.postValueOnUiThread(R.string.nxt_a11y_live_navigation_dashboard_widget_map_button)
        }


    }


}
