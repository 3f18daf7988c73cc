/*
 * Builds the items' content with the theme and places it in this scope's section.
 */
package talnolor

import androidx.compose.runtime.Composable

@Composable
fun SurfaceScope.SurfaceContent(theme: MoreMenuScreen, items: List<SurfaceItem>) {
    SurfaceSection(this, content = SurfaceItemsContent(theme, items))
}
