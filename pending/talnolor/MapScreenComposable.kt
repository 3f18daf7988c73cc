/*
 * Chooses the map screen's content. When showMap is set, it runs the map effects, wired to the
 * fragment's activity, lifecycle owner, child fragment manager and map view model. Otherwise it
 * hosts the event resources with navigation.
 */
package talnolor

import androidx.compose.runtime.Composable

@Composable
fun MapScreenFragment.MapScreenComposable() {
    if (screenViewModel().showMap.value) {
        MapScreenEffects(
            context = requireActivity(),
            lifecycleOwner = viewLifecycleOwner,
            fragmentManager = childFragmentManager,
            mapViewModel = mapViewModel,
            state = screenViewModel(),
        )
    } else {
        EventResourcesHost(
            state = screenViewModel(),
            eventResourceProvider = eventResourceProvider,
            context = requireActivity(),
            navigation = provideTalnolorViewNavigation()
        )
    }
}
