/*
 * Renders one departure row in Compose: a line signet on the left, an optional supplement on the
 * right, and an optional chip list underneath. DepartureItem only unpacks a DepartureItemConfig
 * into DepartureItemContent, which does all the layout. The supplement is either annotated text
 * with an icon or a favourite toggle. When a map callback is supplied, the whole row becomes one
 * button.
 */
package haf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import de.talnolor.android.nxtcomponents.R as NxtComponentsR

/**
 * An empty callback, exposed to Java as a static field, for places that need a non-null () -> Unit
 * that does nothing.
 */
@JvmField
val noOpCallback: () -> Unit = {}

@Composable
fun DepartureItem(
    modifier: Modifier.Companion,
    config: DepartureItemConfig,
) {
    // Passes each part of the config to the content composable, which decides what to show.
    DepartureItemContent(
        signetConfig = config.signetConfig,
        supplementsConfig = config.supplementsConfig,
        middleTextConfig = config.middleTextConfig,
        onMapClickedCallback = config.onMapClickedCallback,
    )
}

/**
 * The layout depends on the runtime type of supplementsConfig and on whether middleTextConfig is
 * empty, so each combination draws a different row.
 */
@Composable
fun DepartureItemContent(
    modifier: Modifier = Modifier,
    signetConfig: ActionState,
    supplementsConfig: SupplementsConfig?,
    middleTextConfig: List<MessageboxSmallConfig> = emptyList(),
    onMapClickedCallback: (() -> Unit)? = null,
) {
    // The clickable modifier is added only when onMapClickedCallback is non-null. Otherwise the
    // plain Modifier adds nothing, so the row gets no click handling or button role.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .interactionStyle()
            .then(
                if (onMapClickedCallback != null) {
                    Modifier.clickable(role = Role.Button, onClick = onMapClickedCallback)
                } else {
                    Modifier
                }
            ),
    ) {
        // For annotated-text supplements, the row's child semantics are replaced by a single
        // description. Favourite supplements keep their own semantics so the toggle can still be
        // reached.
        Row(
            modifier = Modifier
                .then(
                    if (supplementsConfig is AnnotatedTextConfig) {
                        // Signet and annotated text are read out as one description
                        Modifier.clearAndSetSemantics {
                            // Null parts are dropped before joining with a space. For example, a
                            // line name "S1" and a supplement text "5 min" give "S1 5 min", and
                            // "S1" with no text gives just "S1".
                            contentDescription = listOfNotNull(
                                signetConfig.lineNameMessage,
                                supplementsConfig.text,
                            ).joinToString(" ")
                        }
                    } else {
                        Modifier
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.Top,
        ) {
            // The signet takes 0.66 of the weight. Beside an annotated-text column weighted 0.33,
            // it gets about two thirds of the width. Beside the unweighted 24dp favourite icon, it
            // is the only weighted child and takes all the remaining width.
            LabelItem.showSignetWithIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.66f),
                logo = ImageResources.painter(signetConfig.logoResId),
                lineNameMessage = signetConfig.lineNameMessage,
                lineNameMessageColor = signetConfig.lineNameMessageColor,
                lineNameColor = signetConfig.lineNameColor,
                lineNameBgColor = signetConfig.lineNameBgColor,
                iconContentDescription = null,
                icon = signetConfig.icon(),
                borderColor = signetConfig.borderColor,
                lineSubText = signetConfig.lineSubText,
            )

            // A null supplement leaves the signet alone in the row.
            if (supplementsConfig != null) {
                // This when is a statement without an else branch, so any other supplement subtype
                // draws nothing.
                when (supplementsConfig){

                    is AnnotatedTextConfig -> {
                        Column(
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .weight(0.33f),
                            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Icon and text are each optional, and either one can be shown without
                            // the other.
                            supplementsConfig.icon?.let {
                                SupplementIcon(
                                    content = it,
                                )
                            }
                            supplementsConfig.text?.let {
                                // A configured text colour wins; otherwise the theme's departure
                                // content colour is used.
                                ThemedText(
                                    annotatedString = it,
                                    style = MessageBoxTheme.typography.standard.body.small.style,
                                    textColor = supplementsConfig.textColor ?: MessageBoxTheme.colors.departure.content,
                                )
                            }
                        }
                    }
                    is FavoriteConfig -> {
                        // The filled or outline favourite drawable is chosen from isFavorite. The
                        // icon has no content description because its state is announced through
                        // selected and the click label.
                        TintedIcon(
                            painter = ImageResources.painter(
                                if (supplementsConfig.isFavorite) {
                                    NxtComponentsR.drawable.nxt_favorite_active
                                } else {
                                    NxtComponentsR.drawable.nxt_favorite
                                },
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .interactionStyle()
                                .semantics(mergeDescendants = true) {
                                    // Marks the toggle as selected for accessibility services
                                    // while the departure is a favourite.
                                    selected = supplementsConfig.isFavorite
                                }
                                .clickable(
                                    onClickLabel = stringResource(
                                        if (supplementsConfig.isFavorite) {
                                            // The label names the action a tap will perform:
                                            // remove when it is already a favourite, add when it
                                            // is not.
                                            NxtComponentsR.string.nxt_a11y_list_item_departure_remove_favourite_button
                                        } else {
                                            NxtComponentsR.string.nxt_a11y_list_item_departure_add_favourite_button
                                        }
                                    ),
                                    role = Role.Button,
                                    onClick = {
                                        supplementsConfig.onClick()
                                    }
                                ),
                            tint = MessageBoxTheme.colors.departure.content,
                        )
                    }

                }
            }
        }
        // Chips are skipped entirely for an empty list, so no 4dp top gap is left behind.
        if (middleTextConfig.isNotEmpty()) {
            MessageboxChipList(
                modifier = Modifier
                    .padding(top = 4.dp),
                chipList = middleTextConfig,
                overflow = ChipOverflow.LAST_CHILD,
            )
        }
    }
}
