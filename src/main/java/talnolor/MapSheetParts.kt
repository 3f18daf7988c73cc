package talnolor

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import de.talnolor.map.viewmodel.MapSheetAnimatorFactory
import de.talnolor.map.viewmodel.MapViewModel

// The parts of a map sheet ([MapSheetController]): the map screen under the request inputs that
// expands over them.

/** A map screen attached by a [MapSheetController], with the view model it shares. */
class MapFragmentHolder(val fragment: MapScreenFragment, val mapViewModel: MapViewModel)

/**
 * Runs for a map screen found already attached (after the activity was recreated): its view is
 * laid out again with the sheet's state.
 */
class MapHolderRunnable(private val kind: Int, private val holder: MapFragmentHolder) : Runnable {
    override fun run() {
        holder.fragment.view?.requestLayout()
    }
}

/** Keeps a sheet laid out while it is expanded: a new height of its container collapses it. */
class MapLayoutChangeListener(private val controller: MapSheetController) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop && oldBottom != oldTop && controller.mapViewModel.expanded.value == true) {
            controller.shouldAnimate = false
            controller.mapViewModel.setExpanded(false)
            controller.shouldAnimate = true
        }
    }
}

/** Moves the sheet's parts above the map out of view when it expands, back when it collapses. */
class MapAnimatorFactory(private val container: View, private val viewModel: MapViewModel) : MapSheetAnimatorFactory {
    override fun create(expand: Boolean): Animator =
        ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, if (expand) -MapSheetController.getTaggedChildrenHeight(container).toFloat() else 0f)
}

/** Shifts the map with the sheet: up while it expands, back while it collapses. */
class CollapseAnimatorFactory(private val container: View, private val viewModel: MapViewModel) : MapSheetAnimatorFactory {
    override fun create(expand: Boolean): Animator =
        ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, if (expand) -MapSheetController.getTaggedChildrenHeight(container) / 2f else 0f)
}

/** A fling up on the sheet expands the map, a fling down collapses it. */
class MapGestureListener(private val container: View, private val viewModel: MapViewModel) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        viewModel.setExpanded(velocityY < 0)
        return true
    }
}
