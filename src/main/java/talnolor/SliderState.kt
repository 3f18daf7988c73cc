package talnolor

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableFloatState

/** A slider's drag state: its [offset], kept within 0..[maxOffset] by [SliderOffsetClamp]. */
class SliderState(val offset: MutableFloatState, val maxOffset: FloatState)
