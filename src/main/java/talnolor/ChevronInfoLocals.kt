package talnolor

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * What [ChevronInfoContent] shows, provided by the composition around it: the message [text], and
 * whether the info icon is shown beside it ([showInfo]).
 */
object ChevronInfoLocals {
    @JvmField
    val text: ProvidableCompositionLocal<String> = compositionLocalOf { "" }

    @JvmField
    val showInfo: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
}
