/*
 * Implements a composable body as a function object. It resolves the title and subtitle text
 * styles, turns the primary and secondary messages and their groups into configs, and hands all of
 * them to ConnectionCard.render. A spacer sized from the theme's section gap follows. Only when a
 * badge is set does it render a Label, which carries the badge label, the styled description and
 * the footer group. Every config shares onMessageClick. Each read of LocalContext or the theme
 * sits in its own replaceable group, and these start and end calls must stay paired and in this
 * order on every recomposition.
 */
package talnolor

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.talnolor.utils.UiText
import de.talnolor.utils.get
import de.talnolor.utils.getMessageboxSmallGroupConfig
import de.talnolor.utils.toMessageIconConfig
import de.talnolor.utils.toMessageboxSmallConfig

/**
 * All inputs are read-only properties that invoke reads on each composition, so changing the
 * content means passing a new instance.
 */
class MessageBoxContent(
    val titleStyle: TextStyleProvider,
    val primaryMessage: MessageItem?,
    val onMessageClick: (MessageItem) -> Unit,
    val primaryGroup: List<MessageItem>,
    val subtitleStyle: TextStyleProvider,
    val secondaryMessage: MessageItem?,
    val secondaryGroup: List<MessageItem>,
    val title: String?,
    val subtitle: String?,
    val badge: MessageAction?,
    val description: UiText?,
    val footerGroup: List<MessageItem>
) : (WrapperScope, Composer, Int) -> Unit {

    @OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
    override fun invoke(wrapperScope: WrapperScope, composer: Composer, changed: Int) {
        // When the changed flags match this pattern and the composer reports that it may skip, the
        // whole body is skipped and the previous output stays.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val colorVariant = ColorVariant.Delta
            val titleTextStyle = titleStyle.resolve(
                LayoutStyle.BODY2,
                TextStyleToken.BODY2,
                composer
            )
            composer.startReplaceableGroup(300732787)
            // A null primaryMessage gives a null config here, and through it a null primaryIcon
            // below.
            val primaryConfig = primaryMessage?.toMessageboxSmallConfig(
                composer.consume(LocalContext),
                onMessageClick,
                composer,
                0
            )
            composer.endReplaceableGroup()
            val primaryIcon = primaryConfig?.toMessageIconConfig()
            // The same onMessageClick goes into every group config, so clicks in the primary,
            // secondary and footer groups reach one handler.
            val actionDatas = getMessageboxSmallGroupConfig(
                composer.consume(LocalContext),
                primaryGroup,
                onMessageClick,
                composer,
                0,
                0
            )
            val subtitleTextStyle = subtitleStyle.resolve(
                LayoutStyle.BODY2,
                TextStyleToken.BODY2,
                composer
            )
            composer.startReplaceableGroup(300759507)
            val secondaryConfig = secondaryMessage?.toMessageboxSmallConfig(
                composer.consume(LocalContext),
                onMessageClick,
                composer,
                0
            )
            composer.endReplaceableGroup()
            val secondaryIcon = secondaryConfig?.toMessageIconConfig()
            val messages = getMessageboxSmallGroupConfig(
                composer.consume(LocalContext),
                secondaryGroup,
                onMessageClick,
                composer,
                0,
                0
            )
            // Null title, subtitle or icons are passed on as they are, next to both resolved
            // styles and both group configs.
            ConnectionCard.render(
                null,
                title,
                titleTextStyle,
                subtitle,
                subtitleTextStyle,
                actionDatas,
                messages,
                primaryIcon,
                secondaryIcon,
                composer,
                150994944,
                1
            )
            composer.startReplaceableGroup(606330180)
            // The theme's dimensions are read only to size the gap between the card and the
            // optional label.
            val dimensions = composer.consume(ThemeLocals.localTheme).dimensions
            composer.endReplaceableGroup()
            VerticalSpacer.render(
                androidx.compose.foundation.layout.f.d(Modifier, dimensions.spacing.sectionGap),
                composer
            )
            val badge = this.badge
            // Without a badge, neither the description nor the footer group is rendered, even when
            // they are set.
            if (badge != null) {
                composer.startReplaceableGroup(-620366882)
                val action = badge.toLabel(composer.consume(LocalContext), LabelIconMode.DEFAULT)
                composer.endReplaceableGroup()
                val styledText = description?.getStyledText()
                composer.startReplaceableGroup(300784072)
                // A null description or styled text leaves the Label with null text; the
                // conversion takes the composer, so it runs inside its own group.
                val text = if (styledText == null) null else StyledTextConverter.toAnnotatedText(styledText, composer)
                composer.endReplaceableGroup()
                val descriptionText = description?.getDescriptionText()
                composer.startReplaceableGroup(300787641)
                // Null when description or its description text is null; otherwise the text is
                // resolved with the composer.
                val contentDescription = descriptionText?.get(composer, 0)
                composer.endReplaceableGroup()
                // The footer group's configs are built inline as an argument, so they are computed
                // only in this branch.
                Label.render(
                    null,
                    action,
                    AnnotatedTextConfig(
                        text = text,
                        contentDescription = contentDescription,
                    ),
                    getMessageboxSmallGroupConfig(
                        composer.consume(LocalContext),
                        footerGroup,
                        onMessageClick,
                        composer,
                        0,
                        0
                    ),
                    null,
                    composer,
                    64,
                    17
                )
            }
        }
    }
}
