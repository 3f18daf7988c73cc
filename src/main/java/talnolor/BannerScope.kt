package talnolor

import androidx.compose.runtime.Composable

/** The scope of a list of banners, in which each [BannerItem] adds one banner. */
interface BannerScope {
    @Composable
    fun BannerItem(content: @Composable () -> Unit)
}
