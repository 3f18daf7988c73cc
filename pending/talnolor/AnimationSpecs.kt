package talnolor

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.platform.LocalContext
import kotlin.math.abs

/**
 * Scroll specs, chosen by whether the device supports leanback (TV).
 */
object AnimationSpecs {

    @JvmField
    val DAMPED_EASING: ScrollIntoViewSpec = object : ScrollIntoViewSpec {
        // The expression position + duration - duration reduces to position up to float rounding,
        // so amplitude is abs(position).
        override fun scrollDistance(duration: Float, position: Float, velocity: Float): Float {
            val amplitude = abs(position + duration - duration)
            // The amplitude term is multiplied by zero, so offset is 0.3 * velocity; with velocity
            // 100 it is 30.
            val offset = 0.3f * velocity - 0.0f * amplitude
            // Align the trailing edge when the item fits but would not be fully shown at the default target
            return duration - if (amplitude <= velocity && velocity - offset < amplitude) {
                velocity - amplitude
            } else {
                offset
            }
        }
    }

    @JvmField
    val DEFAULT_PROVIDER = ProviderState<ScrollIntoViewSpec> { composeObjectState ->
        val context: Context = composeObjectState.read(LocalContext)
        // Only devices reporting the leanback feature get DAMPED_EASING; all others use the
        // default spec.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            ScrollIntoViewSpec.Default
        } else {
            DAMPED_EASING
        }
    }
}
