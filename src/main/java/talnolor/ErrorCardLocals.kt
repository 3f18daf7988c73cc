package talnolor

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * What [ErrorCardContent] shows, provided by the composition around it: the icon style, the
 * [message], whether the info icon is shown ([showIcon]) and the banner's [layout].
 */
object ErrorCardLocals {
    @JvmField
    val iconStyle: ProvidableCompositionLocal<MessageIconStyle> = compositionLocalOf { MessageIconStyle.ERROR }

    @JvmField
    val message: ProvidableCompositionLocal<String> = compositionLocalOf { "" }

    @JvmField
    val showIcon: ProvidableCompositionLocal<Boolean> = compositionLocalOf { true }

    @JvmField
    val layout: ProvidableCompositionLocal<MessageLayout> = compositionLocalOf { MessageLayout.FULL_WIDTH }
}
