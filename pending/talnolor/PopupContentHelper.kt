/*
 * Shows composable content in its own popup window anchored to the calling composable. ShowPopup
 * reads the view, density, test tag and layout direction from composition locals. It builds one
 * PopupLayout per call site, with an id kept across recreation, and attaches the content through
 * the parent composition context. It then registers effects that show, update, reposition and
 * drive that popup, and finally emits an empty Layout whose measure policy and coordinates
 * callback are bound to it. isSecureWindow reports whether the hosting window has FLAG_SECURE set.
 */
package talnolor

import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.PopupLayout
import java.util.UUID

object PopupContentHelper {
    /** Test tag handed to popups, "DEFAULT_TEST_TAG" unless provided. */
    @JvmField
    val LocalPopupTestTag = compositionLocalOf { "DEFAULT_TEST_TAG" }

    @Composable
    @JvmStatic
    fun ShowPopup(
        positionProvider: PopupPositioner,
        onDismissRequest: (() -> Unit)? = null,
        properties: PopupSettings,
        composeContent: @Composable () -> Unit,
    ) {
        val view = LocalView.current
        val density = LocalDensity.current
        val testTag = LocalPopupTestTag.current
        val layoutDirection = LocalLayoutDirection.current
        val parentComposition = rememberCompositionContext()
        // Holding the lambda as updated state lets the content set once below always render the
        // newest composeContent without rebuilding the popup.
        val currentComposeContent = rememberUpdatedState(composeContent)
        val popupId = rememberSaveable { UUID.randomUUID() }
        // Remembered without keys, the layout keeps its constructor arguments; later changes to
        // onDismissRequest, properties or positionProvider reach it only through the effects
        // below.
        val popup = remember {
            val layout = PopupLayout(onDismissRequest, properties, view, density, positionProvider, popupId)
            layout.setContent(parentComposition) { PopupContent(layout, currentComposeContent) }
            layout
        }

        // Keyed on the same five values as the disposable effect, so a change to any of them
        // disposes the old effect and starts a new one.
        val showEffect = remember(popup, onDismissRequest, properties, testTag, layoutDirection) {
            PopupDisposableEffect(popup, onDismissRequest, properties, testTag, layoutDirection)
        }
        DisposableEffect(popup, showEffect)

        val updateEffect = remember(popup, onDismissRequest, properties, testTag, layoutDirection) {
            PopupSideEffect(popup, onDismissRequest, properties, testTag, layoutDirection)
        }
        // SideEffect runs after every successful recomposition; the remember only avoids
        // allocating a new effect object each time.
        SideEffect(updateEffect)

        val positionEffect = remember(popup, positionProvider) {
            PositionProviderEffect(popup, positionProvider)
        }
        DisposableEffect(positionProvider, positionEffect)

        val launchedEffect = remember(popup) { PopupLaunchedEffect(popup) }
        // The key never changes while this call stays composed, so the launched effect runs once
        // for the popup's lifetime.
        LaunchedEffect(popup, launchedEffect)

        val coordinatesCallback = remember(popup) { PopupCoordinatesCallback(popup) }
        val modifier = androidx.compose.ui.layout.c.a(Modifier, coordinatesCallback)
        val measurePolicy = remember(popup, layoutDirection) { PopupMeasurePolicy(popup, layoutDirection) }
        Layout(modifier = modifier, measurePolicy = measurePolicy)
    }

    /** Whether the window hosting [view] has FLAG_SECURE set. */
    @JvmStatic
    fun isSecureWindow(view: View): Boolean {
        // The safe cast turns missing or non-window layout params into false.
        val params = view.rootView.layoutParams as? WindowManager.LayoutParams
        return params != null && (params.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
    }

}
