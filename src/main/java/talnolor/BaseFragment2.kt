package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp

/**
 * Base of the screens whose content is drawn with Compose: the screen's view is a compose view
 * that draws [ScreenContent], told how far the system bars reach into it at the top and bottom.
 */
abstract class BaseFragment2 : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val insets = WindowInsets.systemBars.asPaddingValues()
                val topBarState = remember { NavigationBarTopState() }
                Box {
                    ScreenContent(insets.calculateTopPadding(), insets.calculateBottomPadding())
                    val config = configure(ScreenConfig())
                    Box(Modifier.padding(top = insets.calculateTopPadding())) {
                        TopBar(topBarState)
                        config.content()
                    }
                }
            }
        }

    /**
     * The content of the screen; [topPadding] and [bottomPadding] keep it clear of the bars.
     */
    @Composable
    abstract fun ScreenContent(topPadding: Dp, bottomPadding: Dp)

    /** The screen's own top bar over its content; none unless a screen draws one. */
    @Composable
    open fun TopBar(navigationBarTopState: NavigationBarTopState) {
    }

    /**
     * How the screen is drawn beyond [ScreenContent]: a screen changes [defaultConfig] to draw more
     * over its content. Unchanged, nothing more is drawn.
     */
    @Composable
    open fun configure(defaultConfig: ScreenConfig): ScreenConfig = defaultConfig

    /**
     * Draws [content] in the app's theme, as the body of [ScreenContent].
     */
    @Composable
    fun Content(content: @Composable () -> Unit) {
        MaterialTheme(content = content)
    }
}
