/*
 * Hosts Jetpack Compose flyout content inside a FrameLayout and exposes the flyout's current state
 * through TargetProvider. The state lives in a Compose mutable state, so composables that read
 * currentState recompose when it is set. setFlyoutContent stores the initial state and installs
 * the content on a ComposeView that composeView_ creates on first use. Detaching from the window
 * removes and forgets that view, so the next setFlyoutContent builds a new one.
 */
package de.talnolor.map.screen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.compose.material.BottomSheetScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import talnolor.FlyoutState
import talnolor.TargetProvider

import java.util.ArrayList

class ComposeFlyout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), TargetProvider<FlyoutState> {

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }

    @JvmField
    val stateHolder = mutableStateOf(FlyoutState.HIDDEN)
    @JvmField
    var composeView: ComposeView? = null
    @JvmField
    val items = ArrayList<Any?>()

    /**
     * Creates the ComposeView lazily so that it fills this layout, and has its composition
     * disposed when it is detached from the window.
     */
    val composeView_: ComposeView
        get() {
            return composeView ?: ComposeView(context).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
                this@ComposeFlyout.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                composeView = this
            }
        }

    override fun getTarget(): FlyoutState = currentState

    var currentState: FlyoutState
        get() = stateHolder.value
        set(value) { stateHolder.value = value }

    fun setFlyoutContent(
        initialState: FlyoutState,
        content: @Composable (flyout: ComposeFlyout) -> Unit
    ) {
        val dragElevation = BottomSheetScaffoldDefaults.SheetElevation
        stateHolder.value = initialState
        composeView_.setContent {
            // Content is skipped in edit mode, so layout previews show an empty frame.
            if (!isInEditMode) {
                content(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        removeView(composeView)
        composeView = null
        super.onDetachedFromWindow()
    }
}
