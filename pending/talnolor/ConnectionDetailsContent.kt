/*
 * Renders the connection details flyout. It collects the view model's state flows into Compose
 * state and builds share and add-to-calendar menu items bound to the activity. It then lays out a
 * top bar, an overflow menu and the connection preview map in one column. One showMenu flag is
 * shared by the top bar action, both menu items and the dismiss action, so they all open or close
 * the same overflow menu. Click handlers are wrapped in remember, keyed on their inputs, so
 * recomposition reuses the same instances.
 */
package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R
import de.talnolor.map.screen.ComposeFlyout

object ConnectionDetailsContent {
    @Composable
    fun FlyoutScope.make(
        viewModel: ConnectionDetailsViewModel,
        callbacks: MapContextHolder,
        flyout: ComposeFlyout,
    ) {
        // Reading each collected value here makes this function recompose whenever any of these
        // flows emits.
        val connectionState = viewModel.connectionState.collectAsState().value
        val connectionPreviewViewportChunksState = viewModel.slicedConnection.collectAsState().value
        val initialMinuteState = viewModel.minutesState.collectAsState().value
        val himMessagesStartState = viewModel.headerMessages.collectAsState().value
        val himMessagesEndState = viewModel.footerMessages.collectAsState().value
        // Loading and sheet offset get explicit initial values, false and 0f, so the first frame
        // can render before these flows emit.
        val loadingState = viewModel.loadingState.collectAsState(initial = false).value
        val sheetOffsetView = viewModel.sheetOffsetView.collectAsState(initial = 0f).value

        // Open or closed flag of the overflow menu; remember keeps it across recompositions only
        // while this composable stays in the composition.
        val showMenu = remember { mutableStateOf(false) }

        val talnolorActivity = talnolorActivityOf(LocalContext.current)

        // Without a talnolor activity the menu has no items.
        val menuItems = talnolorActivity?.let {
            listOf(
                ComposeMenuItem(
                    title = stringResource(R.string.nxt_connection_details_menu_button_share_trip),
                    icon = painterResource(id = R.drawable.nxt_share),
                    onClick = remember(viewModel, it) {
                        ShareTripClick(viewModel, it, showMenu)
                    }
                ),
                ComposeMenuItem(
                    title = stringResource(R.string.nxt_connection_details_menu_button_add_to_calendar),
                    icon = painterResource(id = R.drawable.nxt_calendar),
                    onClick = remember(viewModel, it) {
                        AddToCalendarClick(viewModel, it, showMenu)
                    }
                ),
            )
        } ?: emptyList()

        Column(
            modifier = Modifier.styledBackground(LocalBackgroundStyle.current, LocalColorScheme.current.palette, 0)
        ) {
            // The two navigation actions are rebuilt only when callbacks or flyout change; the
            // menu action with kind 1 is created once.
            ConnectionDetailsTopBar(
                remember(callbacks) { MapContextAction(0, callbacks) },
                remember(flyout) { FlyoutAction(flyout, 0) },
                remember { MenuStateAction(1, showMenu) },
                connectionState?.headerInfo,
            )
            ComposeOverflowMenu(
                null,
                expanded = showMenu.value,
                items = menuItems,
                onDismissRequest = remember { MenuDismissAction(0, showMenu) },
            )
            // The preview map is only shown once the connection and its slices are loaded
            connectionState?.let { connection ->
                connectionPreviewViewportChunksState?.let { slices ->
                    ComposeConnectionPreviewMap(
                        connection = connection,
                        connectionPreviewViewportChunks = slices,
                        himMessagesStart = himMessagesStartState,
                        himMessagesEnd = himMessagesEndState,
                        refreshClick = remember(viewModel) {
                            // Remembered per view model, so the map receives the same function
                            // references across recompositions.
                            viewModel::refreshConnection
                        },
                        onDetailsClicked = remember(viewModel) {
                            viewModel::onDetailsClicked
                        },
                        onMoreClickListener = remember(talnolorActivity, callbacks) {
                            // Keyed on talnolorActivity, which may be null here, so a changed
                            // activity lookup yields a new action.
                            MoreClickAction(talnolorActivity, callbacks)
                        },
                        loadingRefresh = loadingState,
                        initialMinutesUntil = initialMinuteState,
                        sheetOffset = sheetOffsetView,
                    )
                }
            }
        }
    }
}
