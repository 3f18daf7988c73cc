package talnolor

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.MapViewModel.AnimatorCallback as Callback
import de.talnolor.utils.ExtendedGestureDetector
import de.talnolor.utils.ViewUtils

/**
 * A controller responsible for attaching a [MapFragment] to a container and registering the
 * animators and the gesture detector of the map container at its [MapViewModel].
 */
class MapSheetController(
    fragment: BaseFragment,
    val mapContainer: View,
    tag: String,
) {
    /**
     * Arguments required to link a fragment to its corresponding MapViewModel
     */
    val mapArguments = MapScreenFragment.createArguments(tag).apply {
        // These flags make the map screen show its minimised container and resolve its view model
        // from the parent.
        putBoolean("de.talnolor.maps.screen.ARG_SHOW_MIN_CONTAINER", true)
        putBoolean("de.talnolor.arguments.PARENT_VM", true)
    }
    val mapViewModel: MapViewModel = MapViewModel.createForOwner(fragment, mapArguments)
    var layoutChangeListener: MapLayoutChangeListener? = null
    var shouldAnimate: Boolean = true

    /**
     * Attaches a new [MapFragment] to the view with the given id unless the FragmentManager already
     * holds a fragment there, and returns a [MapFragmentHolder] which holds both the fragment and
     * its viewmodel.
     */
    fun attachMapFragment(fm: FragmentManager, viewId: Int): MapFragmentHolder {
        // A fragment already in the container, for example after the activity was recreated, is
        // reused instead of adding a second one.
        val fragment = fm.findFragmentById(viewId)
        if (fragment == null) {
            val fragmentNew = MapScreenFragment().apply {
                arguments = mapArguments
                disableTrm()
            }
            val holder = MapFragmentHolder(fragmentNew, mapViewModel)
            fm.beginTransaction().setReorderingAllowed(true).add(viewId, fragmentNew).commitAllowingStateLoss()
            return holder
        } else {
            // The existing fragment is handled on the next message loop pass
            val holder = MapFragmentHolder(fragment as MapScreenFragment, mapViewModel)
            // Posting to a Handler bound to the calling thread's looper runs the runnable only
            // after the current message has finished.
            Handler().post(MapHolderRunnable(1, holder))
            return holder
        }
    }

    /**
     * Registers the expand and collapse animators, the layout change listener and the gesture
     * detector of the map container at the [MapViewModel].
     */
    fun setupTransitions() {
        val viewModel = mapViewModel
        // Clearing the list first means repeated calls end with exactly one callback instead of
        // piling up more.
        viewModel.animatorCallbacks.value = arrayListOf()
        // The previous listener is removed so repeated setup never leaves more than one attached
        // to the container.
        layoutChangeListener?.let(mapContainer::removeOnLayoutChangeListener)
        val listener = MapLayoutChangeListener(this)
        layoutChangeListener = listener
        mapContainer.addOnLayoutChangeListener(listener)
        val containerFactory = MapAnimatorFactory(mapContainer, viewModel)
        val mapShiftFactory = CollapseAnimatorFactory(mapContainer, viewModel)
        val animatorCallbacks = viewModel.animatorCallbacks
        // A null value is treated as an empty list. After the reset above this normally yields a
        // single entry.
        val callbacks = animatorCallbacks.value ?: arrayListOf()
        callbacks.add(Callback(containerFactory, mapShiftFactory))
        animatorCallbacks.value = callbacks
        val gestureListener = MapGestureListener(mapContainer, viewModel)
        val gestureDetector = viewModel.gestureDetector
        // Setting null first makes observers see a change even if the new detector would compare
        // equal to the old one.
        gestureDetector.value = null
        gestureDetector.value = ExtendedGestureDetector(mapContainer.context, gestureListener)
    }

    companion object {
        /**
         * Returns the total height of all transitioning sheet children, with the given root.
         */
        @JvmStatic
        fun getTaggedChildrenHeight(root: View): Int =
            (root as? ViewGroup)?.let { ViewUtils.childsTaggedWith(it, R.id.tag_expanding_map_trans_part) }
                ?.sumOf { it.height } ?: 0
    }
}
