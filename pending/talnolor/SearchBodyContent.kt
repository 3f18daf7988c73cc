/*
 * Renders the search body from owner.getState(). It keeps two fu8 flags and two xx3 field
 * controllers, reads state fields through tn7.b, and runs a one-off effect when a start or
 * destination focus Event is consumed. It then draws the two search fields, followed by either the
 * history branch (history card and saved locations) or the suggestion branch (suggestions, status
 * indicator and info text). Callbacks are rebuilt only when composer.k reports that owner or its
 * state object has changed.
 */
package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.model.SearchLocation
import de.talnolor.model.SearchLocationType
import de.talnolor.utils.livedata.Event

/**
 * Body content of the search: the start and destination inputs followed by a list
 * that depends on the current input state.
 */
class SearchBodyContent(val owner: SearchScreen) : Function3<z28, p31, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z28, composer: p31, changedFlags: Int) {
        var changed = changedFlags
        // When bits 1 and 2 of changed are both clear, 4 or 2 is ORed in, depending on
        // composer.K(scope).
        if (changed and 6 == 0) {
            changed = changed or if (composer.K(scope)) 4 else 2
        }
        // Masking with 0x13 leaves bits 0, 1 and 4, and 18 means only bits 1 and 4 are set:
        // changed 0x12 gives 18, and if composer.s() is true the method calls composer.w() and
        // draws nothing.
        if (changed and 0x13 == 18 && composer.s()) {
            composer.w()
            return
        }

        composer.L(1849434622)
        var remembered = composer.f()
        val empty = p31.a.a
        // Every stored object here is reused unless the value from composer.f() is the sentinel
        // empty; only then is a new one built and passed to composer.E.
        if (remembered === empty) {
            remembered = p13.d(false)
            composer.E(remembered)
        }
        // Later, locationSearchErrorUiState serves as the start field's flag and offerErrorUiState
        // as the destination field's. Both are created by p13.d(false).
        val locationSearchErrorUiState = remembered as fu8
        remembered = cz0.a(composer, 1849434622)
        if (remembered === empty) {
            remembered = p13.d(false)
            composer.E(remembered)
        }
        val offerErrorUiState = remembered as fu8
        composer.D()

        val startAddressState = owner.getState().startText.let { tn7.b(it, composer) }
        val destinationAddressState = owner.getState().destinationText.let { tn7.b(it, composer) }

        composer.L(1849434622)
        remembered = composer.f()
        if (remembered === empty) {
            remembered = xx3()
            composer.E(remembered)
        }
        val startFieldController = remembered as xx3
        remembered = cz0.a(composer, 1849434622)
        if (remembered === empty) {
            remembered = xx3()
            composer.E(remembered)
        }
        val destinationFieldController = remembered as xx3
        composer.D()

        // These wrap state fields as follows: optionsAreLoading holds startFocusEvent, startHError
        // and destinationHError hold the two locations, isClearToStart holds savedLocations,
        // recentStuff holds historyItem and isRecentChecked holds showHistoryItem.
        val optionsAreLoading = tn7.b(owner.getState().startFocusEvent, composer)
        val startHError = tn7.b(owner.getState().startLocation, composer)
        val destinationHError = tn7.b(owner.getState().destinationLocation, composer)
        val isClearToStart = tn7.b(owner.getState().savedLocations, composer)
        val recentStuff = tn7.b(owner.getState().historyItem, composer)
        val isRecentChecked = tn7.b(owner.getState().showHistoryItem, composer)

        composer.L(191407100)
        val startEvent = optionsAreLoading.value as Event<*>?
        if (startEvent != null && startEvent.consume() == true) {
            val event = optionsAreLoading.value as Event<*>?
            composer.L(5004770)
            remembered = composer.f()
            if (remembered === empty) {
                remembered = StartFieldEffect(startFieldController, null)
                composer.E(remembered)
            }
            val effect = remembered as Function2<Any?, Any?, Any?>
            composer.D()
            g23.d(composer, effect, event)
        }
        composer.D()

        val showToast = tn7.b(owner.getState().destinationFocusEvent, composer)
        composer.L(191416718)
        val destinationEvent = showToast.value as Event<*>?
        if (destinationEvent != null && destinationEvent.consume() == true) {
            val event = showToast.value as Event<*>?
            composer.L(5004770)
            remembered = composer.f()
            if (remembered === empty) {
                remembered = DestinationFieldEffect(destinationFieldController, null)
                composer.E(remembered)
            }
            val effect = remembered as Function2<Any?, Any?, Any?>
            composer.D()
            g23.d(composer, effect, event)
        }
        composer.D()

        // Null texts become empty strings. With no start location the safe call yields null, so
        // isCurrentPosition is false.
        val startText = startAddressState.value as String? ?: ""
        val startLocation = startHError.value as SearchLocation?
        val isCurrentPosition = startLocation?.type == SearchLocationType.CURRENT_POS
        val destinationText = destinationAddressState.value as String? ?: ""

        val startViewModel = owner.getState()
        composer.L(5004770)
        val startViewModelChanged = composer.k(startViewModel)
        remembered = composer.f()
        // Unlike the holders above, this reference is also rebuilt when composer.k reports
        // startViewModel as changed, so text input always reaches the current state object.
        if (startViewModelChanged || remembered === empty) {
            remembered = startViewModel::enterStartText
            composer.E(remembered)
        }
        composer.D()
        val onStartTextChange = remembered as (String) -> Unit

        val destinationViewModel = owner.getState()
        composer.L(5004770)
        val destinationViewModelChanged = composer.k(destinationViewModel)
        remembered = composer.f()
        if (destinationViewModelChanged || remembered === empty) {
            remembered = destinationViewModel::enterDestinationText
            composer.E(remembered)
        }
        composer.D()
        val onDestinationTextChange = remembered as (String) -> Unit

        // flags keeps bits 1 to 3 of changed. For example, changed 4 gives flags 4, and
        // searchFields receives 0x360001b4.
        val flags = changed and 0xe
        SearchBodyComponents.searchFields(
            scope, locationSearchErrorUiState, offerErrorUiState, startText, isCurrentPosition, destinationText,
            onStartTextChange, onDestinationTextChange, startFieldController, destinationFieldController,
            composer, 0x360001b0 or flags
        )

        composer.L(-1633490746)
        val ownerChanged = composer.k(owner)
        remembered = composer.f()
        if (ownerChanged || remembered === empty) {
            // The same handler serves both the suggestion list and the location list, and it is
            // recreated when owner changes.
            remembered = LocationSelectionHandler(locationSearchErrorUiState, owner)
            composer.E(remembered)
        }
        val onLocationSelected = remembered as (Any?) -> Unit
        composer.D()

        // The history is shown while a focused field holds a location or no text, suggestions otherwise
        val showHistory =
            (locationSearchErrorUiState.value as Boolean &&
                (startHError.value != null || (startAddressState.value as String?).isNullOrEmpty())) ||
                (offerErrorUiState.value as Boolean &&
                    (destinationHError.value != null || (destinationAddressState.value as String?).isNullOrEmpty()))

        // Example: the start flag is true, startText is "Ber" and there is no start location, so
        // the start half is false; if the destination flag is also false, the suggestion branch
        // runs.
        if (!showHistory) {
            composer.L(1640638511)
            val showNotification = tn7.b(owner.getState().suggestions, composer)
            var suggestions = showNotification.value as List<*>?
            if (suggestions.isNullOrEmpty()) {
                suggestions = null
            }
            composer.L(191476531)
            if (suggestions != null) {
                SearchBodyComponents.suggestionList(scope, suggestions, onLocationSelected, composer, flags)
            }
            composer.D()
            val destinationFieldEditEnabled = tn7.b(owner.getState().showStatus, composer)
            composer.L(191481553)
            // Comparing the Boolean? with true makes null count as false.
            if (destinationFieldEditEnabled.value as Boolean? == true) {
                SearchBodyComponents.statusIndicator(scope, composer, flags)
            }
            composer.D()
            val edited = tn7.b(owner.getState().infoText, composer).value as CharSequence?
            if (edited != null) {
                SearchBodyComponents.infoText(scope, edited, composer, flags)
            }
            // Every composer.L in this method is closed by a composer.D on each path; this one
            // closes L(1640638511) before the early return.
            composer.D()
            return
        }

        composer.L(1640239603)
        val historyItem = recentStuff.value as HistoryItem<*>?
        val data = historyItem?.data as SearchRequest?
        composer.L(191460614)
        // The card appears only when the history item carries a SearchRequest and showHistoryItem
        // is true. Its click goes to ScreenAction(1, owner), and 0x40 is added to flags.
        if (data != null && isRecentChecked.value as Boolean? == true) {
            composer.L(5004770)
            val ownerChangedForHistory = composer.k(owner)
            remembered = composer.f()
            if (ownerChangedForHistory || remembered === empty) {
                remembered = ScreenAction(1, owner)
                composer.E(remembered)
            }
            val onHistoryItemClick = remembered as (Any?) -> Unit
            composer.D()
            SearchBodyComponents.historyItemCard(scope, data, onHistoryItemClick, composer, flags or 0x40)
        }
        composer.D()
        // In the history branch the location list is always drawn, even when the saved list is
        // null.
        SearchBodyComponents.locationList(scope, isClearToStart.value as List<*>?, onLocationSelected, composer, flags)
        composer.D()
    }
}
