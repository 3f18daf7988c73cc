/*
 * Builds a Compose fare overview screen: a top bar with back navigation above one vertically
 * scrolling body. renderContent reads the view model's LiveData and picks one of two layouts: when
 * infoBoxGroups is true it draws the tariff info box groups and then the overview footer;
 * otherwise it draws each group of the tariff list with one box per ticket. Every box gets its
 * header, info and footer messages from the tariff repository by container key. onAttach must
 * assign viewModel before any composable here reads it.
 */
package talnolor

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffGroup
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.firstMessageWithIcon
import de.talnolor.utils.getIcon
import de.talnolor.utils.getMessageboxSmallGroupConfig
import de.talnolor.utils.getMessagesForContainer
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.runBlocking

class TariffDetailsFragment : BaseFragment2() {

    /**
     * Assigned in onAttach; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FareOverviewViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        val args = requireArguments()
        // Scoped to this fragment, so it survives recomposition and configuration changes;
        // requireArguments throws if the fragment was created without an arguments bundle.
        viewModel = ViewModelProvider(this, BundledAndroidViewModelFactory(activity, args))[FareOverviewViewModel::class.java]
    }

    @Composable
    override fun ScreenContent(topPadding: Dp, bottomPadding: Dp) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalNxtTheme.current.colors.background.primary)
                .padding(top = topPadding, bottom = bottomPadding)
        ) {
            TopBar(
                type = TopBarType.DEFAULT,
                title = stringResource(R.string.nxt_connection_details_fare_header_fare_overview),
                navigationIcon = painterResource(R.drawable.nxt_chevron_left),
                navigationContentDescription = stringResource(R.string.nxt_a11y_button_back),
                onNavigationClick = { navigateBack() },
            )
            // The whole body, headers and all boxes, scrolls as one column.
            Content(Modifier.verticalScroll(rememberScrollState(), true)) {
                CanvasLvl1(Color.Transparent) {
                    renderContent()
                }
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderContent() {
        // Each observeAsState read makes this composable recompose when that LiveData emits; these
        // values stay null until a first value arrives.
        val connection by viewModel.connection.observeAsState()
        val tariffInfoBox by viewModel.tariffInfoBox.observeAsState()
        val detailsBoxHeader by viewModel.infoBoxGroups.observeAsState()
        // Defaults to false so the loading section is not shown before the first emission.
        val isLoading by viewModel.isLoading.observeAsState(false)

        // Route names come from the connection; the tariff info box is the fallback
        val departure = connection?.sections?.firstOrNull()?.departure?.location?.name ?: tariffInfoBox?.from
        // Departure uses the first section and arrival the last: sections A→B and B→C give "A" and
        // "C". A null connection or an empty section list falls back to the info box.
        val arrival = connection?.sections?.lastOrNull()?.arrival?.location?.name ?: tariffInfoBox?.to
        val via = connection?.viaLocations?.firstOrNull()?.name
        val headerMessages = viewModel.overviewHeader.observeAsState().value ?: emptyList()

        renderHeader(departure, arrival, via, headerMessages)
        // The loading section is drawn above the content, not in place of it, so boxes already
        // loaded stay visible.
        if (isLoading) {
            renderSpacer()
        }
        // Compared with true so a null value (nothing emitted yet) takes the tariff-group branch.
        if (detailsBoxHeader == true) {
            viewModel.tariffInfoBoxGroups.observeAsState().value?.forEach { infoBoxGroup ->
                renderInfoBox(infoBoxGroup)
            }
            renderMessages(viewModel.overviewFooter.observeAsState().value ?: emptyList())
        } else {
            val tariffGroups = viewModel.tariffList.observeAsState().value?.tariffGroups
            // Index flags choose the first and last group: with three groups, index 0 is first and
            // index 2 is last; a single group is both.
            tariffGroups?.forEachIndexed { index, group ->
                renderTariffGroup(group, index == 0, index == tariffGroups.lastIndex)
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderHeader(
        departure: String?,
        arrival: String?,
        via: String?,
        headerMessages: List<MessageItem>
    ) {
        // Recomputed only when headerMessages changes, not on every recomposition.
        val hasMessages by remember(headerMessages) { mutableStateOf(headerMessages.any()) }
        // A route needs both ends; departure without arrival counts as no route.
        val hasRoute = departure != null && arrival != null
        // Without a full route and without messages the header canvas is skipped entirely.
        if (hasRoute || hasMessages) {
            CanvasLvl2 {
                Section {
                    FareHeaderContent(
                        hasRoute,
                        headerMessages,
                        departure,
                        arrival,
                        via,
                        hasMessages,
                        onMessageClick = { showMessage(it) },
                    )
                }
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderTariffGroup(
        tariffGroup: TariffGroup,
        firstGroup: Boolean,
        lastGroup: Boolean
    ) {
        val title = tariffGroup.name
        // Only the first group carries the detailsBoxHeader messages, so they appear once at the
        // top.
        val groupMessages =
            if (firstGroup) viewModel.detailsBoxHeader.observeAsState().value ?: emptyList() else emptyList()
        // Icon-type messages are removed here; the icon shown in the group header comes from the
        // separate header-info container below.
        val headerMessages = getMessagesForContainer(viewModel.tariffRepository, tariffGroup, "NXT_TariffDetailsFareSetHeader")
            .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON }
        val headerInfo = firstMessageWithIcon(
            getMessagesForContainer(viewModel.tariffRepository, tariffGroup, "NXT_TariffDetailsFareSetHeaderInfo")
        )
        renderMessageSection(title, groupMessages, headerMessages, headerInfo)
        // A ticket whose definition is null still gets a box, with an empty title and null texts.
        for (definition in tariffGroup.tickets) {
            val fare = definition.definition
            val header = tariffBoxHeader(fare?.tariffTicketTitle, fare?.subtitle, fare?.description, fare?.iconName)
            val details = tariffBoxDetails(
                fare?.priceText,
                fare?.priceInfo?.label,
                fare?.ticketDescription,
                definition.link,
                firstMessageWithIcon(getMessagesForContainer(viewModel.tariffRepository, definition, "NXT_TariffDetailsFareInfo")),
            )
            // A link with null or empty text gets no text link at all.
            val externalLink = definition.externalLink?.takeIf { !it.text.isNullOrEmpty() }
            val textLink = externalLink?.let { link ->
                TextLink(link.text ?: "", null) { openLink(link) }
            }
            // Header and footer message configs are built per ticket; clicks on either open the
            // message through showMessage.
            val headerConfig = getMessageboxSmallGroupConfig(
                LocalContext.current,
                getMessagesForContainer(viewModel.tariffRepository, definition, "NXT_TariffDetailsFareHeader")
                    .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON },
                { showMessage(it) },
            )
            TariffBox(
                headerMessages = headerConfig,
                header = header,
                details = details,
                link = textLink,
                footerMessages = getMessageboxSmallGroupConfig(
                    LocalContext.current,
                    getMessagesForContainer(viewModel.tariffRepository, definition, "NXT_TariffDetailsFareFooter")
                        .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON },
                    { showMessage(it) },
                ),
            )
        }
        // Rendered after all tickets, so any footer follows the group's last box.
        renderGroupFooter(tariffGroup, lastGroup)
    }

    @Composable
    fun CanvasLvl1Scope.renderGroupFooter(
        tariffGroup: TariffGroup,
        lastGroup: Boolean
    ) {
        val footerMessages = getMessagesForContainer(viewModel.tariffRepository, tariffGroup, "NXT_TariffDetailsFareSetFooter")
            .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON }
        val hasFooterMessages by remember(footerMessages) { mutableStateOf(footerMessages.any()) }
        // Like the first group's detailsBoxHeader, the detailsBoxFooter messages go only to the
        // last group.
        val lastGroupMessages =
            if (lastGroup) viewModel.detailsBoxFooter.observeAsState().value ?: emptyList() else emptyList()
        val hasLastGroupMessages by remember(lastGroupMessages) { mutableStateOf(lastGroupMessages.any()) }
        // The general messages are appended only to the last group's footer, so they show once at
        // the end.
        val messages =
            if (lastGroup) viewModel.overviewFooter.observeAsState().value ?: emptyList() else emptyList()
        val hasMessages by remember(messages) { mutableStateOf(messages.any()) }
        // The last group's footer can combine three lists; the canvas is drawn only if at least
        // one is non-empty.
        if (hasFooterMessages || hasLastGroupMessages || hasMessages) {
            CanvasLvl2 {
                Section {
                    FareSetFooterContent(
                        footerMessages,
                        lastGroupMessages,
                        messages,
                        hasFooterMessages,
                        hasLastGroupMessages,
                        hasMessages,
                        onMessageClick = { showMessage(it) },
                    )
                }
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderMessageSection(
        title: String?,
        extraMessages: List<MessageItem> = emptyList(),
        headerMessages: ArrayList<MessageItem>,
        infoMessage: MessageItemPresenter? = null
    ) {
        // extraMessages defaults to empty, so callers passing none never count it.
        val hasExtraMessages by remember(extraMessages) { mutableStateOf(extraMessages.any()) }
        val hasHeaderMessages by remember(headerMessages) { mutableStateOf(headerMessages.any()) }
        // An empty but non-null title still counts as a title and draws the section.
        val hasTitle = title != null
        if (hasExtraMessages || hasTitle || hasHeaderMessages) {
            CanvasLvl2 {
                FareSetHeaderContent(
                    extraMessages,
                    hasTitle,
                    headerMessages,
                    hasExtraMessages,
                    title,
                    infoMessage,
                    hasHeaderMessages,
                    onMessageClick = { showMessage(it) },
                )
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderMessages(messages: List<MessageItem>) {
        val hasMessages by remember(messages) { mutableStateOf(messages.any()) }
        if (hasMessages) {
            CanvasLvl2 {
                Section {
                    FooterMessagesContent(messages, onMessageClick = { showMessage(it) })
                }
            }
        }
    }

    @Composable
    fun CanvasLvl1Scope.renderInfoBox(infoBoxGroup: TariffInfoBoxGroupDefinition) {
        val title = infoBoxGroup.caption
        val headerMessages = getMessagesForContainer(viewModel.tariffRepository, infoBoxGroup, "NXT_TariffOverviewGroupHeader")
            .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON }
        // Info box groups pass no extra messages and no info message.
        renderMessageSection(title, headerMessages = headerMessages)
        for (entry in infoBoxGroup.tariffInfoBoxDefinitions) {
            val infoBox = entry.tariffInfoBox
            // apply changes the entry's link object itself: it now carries this entry's info box
            // and no connection.
            val link = entry.link?.apply {
                tariffInfoBox = infoBox
                connection = null
            }
            // Only the first message with an icon is used; the icon ends up in the box header.
            val infoMessage = firstMessageWithIcon(
                getMessagesForContainer(viewModel.tariffRepository, entry.tariffInfoBox, "NXT_TariffOverviewBoxInfo")
            )
            // Unlike ticket boxes, info boxes pass from and to, so each box can show its own
            // route.
            val header = tariffBoxHeader(
                infoBox.title,
                infoBox.subtitle,
                infoBox.description,
                infoBox.iconName,
                infoBox.from,
                infoBox.to,
                infoMessage,
            )
            // No info message is passed here, so the details icon comes from
            // messageIconPainter(null).
            val details = tariffBoxDetails(infoBox.price, infoBox.priceLabel, infoBox.priceFootnote, link)
            val headerConfig = getMessageboxSmallGroupConfig(
                LocalContext.current,
                getMessagesForContainer(viewModel.tariffRepository, entry.tariffInfoBox, "NXT_TariffOverviewBoxHeader")
                    .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON },
                { showMessage(it) },
            )
            val footerConfig = getMessageboxSmallGroupConfig(
                LocalContext.current,
                getMessagesForContainer(viewModel.tariffRepository, entry.tariffInfoBox, "NXT_TariffOverviewBoxFooter")
                    .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON },
                { showMessage(it) },
            )
            // Info boxes use the grouped style and never get a text link.
            TariffBox(
                style = TariffBoxStyle.GROUPED,
                headerMessages = headerConfig,
                header = header,
                details = details,
                footerMessages = footerConfig,
            )
        }
        // The group footer follows all of the group's boxes; renderMessages draws nothing when the
        // list is empty.
        renderMessages(
            getMessagesForContainer(viewModel.tariffRepository, infoBoxGroup, "NXT_TariffOverviewGroupFooter")
                .filterTo(ArrayList<MessageItem>()) { it.type != MessageType.ICON }
        )
    }

    @Composable
    fun CanvasLvl1Scope.renderSpacer() {
        // Wraps LoadingContent in its own level-2 canvas and section.
        CanvasLvl2 {
            Section {
                LoadingContent()
            }
        }
    }

    @Composable
    fun tariffBoxHeader(
        title: String?,
        subtitle: String?,
        description: String?,
        iconName: String?,
        from: String? = null,
        to: String? = null,
        infoMessage: MessageItemPresenter? = null
    ): TariffBoxHeader {
        // A null title becomes an empty string; a null iconName gives no image.
        val headerTitle = title ?: ""
        val image = if (iconName == null) {
            null
        } else {
            painterResource(
                GraphicUtils.getIconResIdByName(requireContext(), "nxt_$iconName", R.drawable.nxt_ticket_dual)
            )
        }
        return TariffBoxHeader(
            title = headerTitle,
            subtitle = subtitle,
            icon = messageIconPainter(infoMessage?.message?.iconName),
            image = image,
            from = from,
            to = to,
            description = description,
        )
    }

    @Composable
    fun tariffBoxDetails(
        price: String?,
        priceLabel: String?,
        priceFootnote: String?,
        link: ExternalLink?,
        infoMessage: MessageItemPresenter? = null
    ): TariffBoxDetails {
        // A null link gives details without a link button.
        val linkButton = if (link == null) {
            null
        } else {
            val text = link.text
            val icon = getIcon(link, requireContext())
            val button = LinkButton(text = text, icon = icon, onClick = { openLink(link) })
            // The link button is only offered when the link can be opened
            if (runBlocking { canOpenLink(link) }) button else null
        }
        // Only ticket boxes pass an info message here; info boxes rely on the default null.
        return TariffBoxDetails(price, priceLabel, priceFootnote, messageIconPainter(infoMessage?.message?.iconName), linkButton)
    }
}
