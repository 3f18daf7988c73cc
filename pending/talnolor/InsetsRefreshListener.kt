/*
 * Acts as both an insets listener and a swipe-refresh listener over one untyped target, and each
 * callback casts that target to the type it needs. An instance therefore only works for the
 * callback that matches what it was built with; the other callback throws a cast exception.
 */
package talnolor

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.widget.SkippingOffsetLinearLayout
import kotlinx.coroutines.launch

/** Applies window insets to a [SkippingOffsetLinearLayout] target, or resets the cached etag and reloads a [ContentFragment] target on refresh. */
class InsetsRefreshListener(
    val target: Any
) : OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsValue = windowInsets.getInsets(519)
        val layout = target as SkippingOffsetLinearLayout
        layout.insetRect.set(insetsValue.left, insetsValue.top, insetsValue.right, insetsValue.bottom)
        // Drawing is skipped when there are no insets or no drawable to paint into them, so the
        // layout draws only when something can show.
        layout.setWillNotDraw(
            insetsValue == Insets.NONE
                    || layout.insetDrawable == null
        )
        // Schedules a redraw for the next animation frame so the updated insetRect gets painted.
        layout.postInvalidateOnAnimation()

        // Returning CONSUMED stops these insets from reaching any child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onRefresh() {
        (target as ContentFragment).viewModel.run {
            val editor = repository.dataStore.edit()
            // The stored etag is cleared before loading starts, so the load launched below runs
            // without the previously stored value.
            editor.putString("etag", null)
            editor.apply()
            viewModelScope.launch { loadContent() }
        }
    }
}
