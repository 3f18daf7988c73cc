/*
 * Drives a pull-to-refresh indicator from nested scroll events: user scroll grows a drag offset,
 * upward scroll shrinks it, and a fling decides the outcome. The drag is halved and, past the
 * threshold, dampened into indicatorOffset. On release, a pull past the threshold animates to it
 * and calls onRefresh; otherwise it animates back to hidden. Scroll is ignored while disabled or
 * animating.
 */
package talnolor

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScrollModifierNode
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class PullToRefreshNode(
    var isRefreshing: Boolean,
    var onRefresh: () -> Unit,
    var enabled: Boolean,
    var progressAnimatable: PullToRefreshState,
    var thresholdDp: Dp
) : DelegatingNode(), CompositionLocalConsumerModifierNode, NestedScrollConnection {

    /**
     * Delegated in onAttach so this node receives nested scroll callbacks.
     */
    val nestedScrollConnection = nestedScrollModifierNode(this, null)

    val indicatorOffset = mutableFloatStateOf(0f)

    val dragOffset = mutableFloatStateOf(0f)

    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity(0f, handleRelease(available.y))
    }

    fun thresholdPx(): Int = with(currentValueOf(LocalDensity)) { thresholdDp.roundToPx() }

    /**
     * Adds offsetY.y to the drag, clamped at zero, and returns only the part actually applied; a
     * drag of 10 with -30 available becomes 0 and consumes -10. While refreshing nothing is
     * consumed.
     */
    fun calculateDragOffset(offsetY: Offset): Offset {
        var consumedOffset = 0f

        if (!isRefreshing) {
            val newOffset = (dragOffset.floatValue + offsetY.y).coerceAtLeast(0f)
            consumedOffset = newOffset - dragOffset.floatValue
            dragOffset.floatValue = newOffset

            // With a 100 px threshold, a drag of 300 gives offset 150, overshoot 0.5, tension 0.5
            // - 0.0625 = 0.4375 and an indicator of 143.75 px; overshoot caps at 2, so the
            // indicator stays at most 200 px.
            val offset = DRAG_MULTIPLIER * dragOffset.floatValue
            indicatorOffset.floatValue =
                if (offset <= thresholdPx()) {
                    offset
                } else {
                    // Past the threshold the indicator follows the drag with increasing resistance
                    val overshoot = (abs(offset / thresholdPx()) - 1.0f).coerceIn(0f, MAX_TENSION)
                    val tensionPercent = overshoot - (overshoot.pow(
                        2f
                    ) / 4f)
                    (tensionPercent * thresholdPx()) + thresholdPx()
                }
        }

        return Offset(0f, consumedOffset)
    }

    suspend fun handleRelease(velocity: Float): Float {
        if (isRefreshing) return 0f

        // The threshold test uses the halved drag, the same value the indicator shows before
        // dampening.
        if (dragOffset.floatValue * DRAG_MULTIPLIER > thresholdPx()) {
            animateToThreshold()
            onRefresh()
        } else {
            resetOffsets()
        }

        // After animateToThreshold the drag equals the threshold, so a non-negative fling is
        // consumed; after a reset it is zero and nothing is consumed.
        val consumed =
            if (dragOffset.floatValue == 0f || velocity < 0) 0f else velocity

        dragOffset.floatValue = 0f
        return consumed
    }

    suspend fun animateToThreshold() {
        progressAnimatable.animateToThreshold()
        dragOffset.floatValue = thresholdPx().toFloat()
        indicatorOffset.floatValue = thresholdPx().toFloat()
    }

    suspend fun resetOffsets() {
        progressAnimatable.animateToHidden()
        dragOffset.floatValue = 0f
        indicatorOffset.floatValue = 0f
    }

    override fun onAttach() {
        delegate(nestedScrollConnection)

        // Aligns the state's progress with the initial refreshing flag: full when refreshing, zero
        // otherwise.
        coroutineScope.launch {
            if (isRefreshing) {
                progressAnimatable.snapTo(1f)
            } else {
                progressAnimatable.snapTo(0f)
            };
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (progressAnimatable.isAnimating || !enabled) {
            Offset.Zero
        } else if (source == NestedScrollSource.UserInput && available.y < 0) {
            calculateDragOffset(available)
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return if (progressAnimatable.isAnimating || !enabled) {
            Offset.Zero
        } else if (source == NestedScrollSource.UserInput) {
            val result = calculateDragOffset(available)
            coroutineScope.launch {
                // Progress is the indicator as a fraction of the threshold, so it can reach 2 once
                // dampened.
                progressAnimatable.snapTo(indicatorOffset.floatValue / thresholdPx())
            }
            result
        } else {
            Offset.Zero
        }
    }
}

private const val DRAG_MULTIPLIER = 0.5f

private const val MAX_TENSION = 2f
