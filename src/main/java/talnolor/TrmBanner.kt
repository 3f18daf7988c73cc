/*
 * Shows a banner supplied by a TrmService inside Compose. TrmBannerContent builds the parameters
 * and keeps one TrmBannerState per parameter set. It renders only while that state's visible flow
 * is true. TrmBannerView hosts a FrameLayout through AndroidView and lets injectBanner add the
 * service's views to it. The two wrappers place the same content either at the bottom of a Box,
 * reporting its measured height, or inside a BannerItem. When the FrameLayout loses its last
 * child, the height callback receives 0.dp.
 */
package talnolor

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmService
import de.talnolor.utils.ViewUtils

@Composable
fun BoxScope.TrmBannerWithHeight(
    position: TrmBannerPosition,
    intermediateStops: List<TrmLocation> = emptyList(),
    uicStopId: String? = null,
    onHeightChange: Function1<Dp, Unit>
) {
    // Read during composition because the onGloballyPositioned callback runs outside it, where
    // composition locals cannot be read.
    val density = LocalDensity.current
    // Padding comes before onGloballyPositioned, so the reported height excludes the 12.dp top and
    // bottom padding.
    TrmBannerContent(
        position = position,
        intermediateStops = intermediateStops,
        uicStopId = uicStopId,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).onGloballyPositioned {
            // The measured size is in pixels and is converted to dp with the screen's density.
            onHeightChange(with(density) { it.size.height.toDp() })
        }.align(Alignment.BottomCenter),
        onHeightChange = onHeightChange
    )
}

/**
 * Wraps the banner in a BannerItem of the surrounding BannerScope; no height is reported, because
 * onHeightChange stays null.
 */
@Composable
fun BannerScope.TrmBannerWithLocations(
    position: TrmBannerPosition,
    intermediateStops: List<TrmLocation> = emptyList(),
    uicStopId: String? = null
) {
    TrmBannerContent(
        position = position,
        intermediateStops = intermediateStops,
        uicStopId = uicStopId,
        content = { banner ->
            BannerItem { banner() }
        }
    )
}

@Composable
fun TrmBannerContent(
    position: TrmBannerPosition,
    intermediateStops: List<TrmLocation>,
    uicStopId: String?,
    modifier: Modifier = Modifier,
    onHeightChange: Function1<Dp, Unit>? = null,
    content: @Composable (@Composable () -> Unit) -> Unit = { it() }
) {
    val bannerParameters = TrmBannerParameters(position, intermediateStops, uicStopId)
    // A new TrmBannerState is created only when bannerParameters no longer matches the previous
    // key; otherwise the state survives recomposition.
    val bannerState = remember(bannerParameters) { TrmBannerState(bannerParameters) }
    // collectAsState makes this recompose when visibility changes; while the value is false,
    // nothing is emitted.
    if (bannerState.visible.collectAsState().value) {
        // content decides where the banner goes; the default simply calls it.
        content {
            TrmBannerView(
                bannerParameters = bannerParameters,
                modifier = modifier,
                onViewChange = { onHeightChange?.invoke(0.dp) }
            )
        }
    }
}

@Composable
fun TrmBannerView(
    bannerParameters: TrmBannerParameters,
    modifier: Modifier = Modifier,
    onHeightChange: Function2<ViewGroup, TrmBannerParameters, Unit> = ::injectBanner,
    onViewChange: () -> Unit = { }
) {
    // Keeps one shape instance across recompositions; the 4 is a percentage of the shape's size.
    val shape = remember { RoundedCornerShape(4) }
    val containerView = LocalView.current
    val containerModifier = modifier.then(Modifier.fillMaxWidth())
        .background(MaterialTheme.colorScheme.surface, shape)
        .clip(shape)
        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, shape)

    AndroidView(
        modifier = containerModifier.clickable {
            // Tapping the banner clears focus from the view that hosts this composition.
            containerView.clearFocus()
        },
        factory = {
            FrameLayout(it).apply {
                // Notify once the banner has removed all of its views
                setOnHierarchyChangeListener(ChildRemovedListener(onViewChange))
            }
        },
        update = remember(onHeightChange, bannerParameters) {
            {
                onHeightChange(it, bannerParameters)
            }
        }
    )
}

/**
 * Sets the connection cluster from the stop id, or empty when it is null. It then asks the
 * registered TrmService, or a new DefaultTrmService when none is registered, to add the banner to
 * the container. When no Activity can be found from the container's context, nothing is added, but
 * the cluster is still set.
 */
private fun injectBanner(container: ViewGroup, parameters: TrmBannerParameters) {
    TrmBannerManager.setConnectionCluster(parameters.uicStopId.orEmpty())

    val service: TrmService = TrmBannerManager.getService() ?: DefaultTrmService()
    val activity = ViewUtils.findActivity(container.context)
    if (activity != null) {
        service.addBanner(activity, container, parameters.bannerPosition, parameters.intermediateStops)
    }
}
