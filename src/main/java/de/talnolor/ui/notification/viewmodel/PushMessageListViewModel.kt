/*
 * Builds the state for a list of push messages from one LiveData source, chosen by the abo id and
 * abo type passed in the creation bundle. Most public values are maps of that source or of each
 * other, and LiveData map only computes while the result is observed. subscriptionsState also
 * combines the channel list, canBulkModify combines isRefreshing and isError, and combinedState
 * merges four derived values into one string through a shared updater.
 */
package de.talnolor.ui.notification.viewmodel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import de.talnolor.app.MainConfig
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.proguard.Keep
import de.talnolor.utils.livedata.BitOperationLiveData
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.viewmodel.BundledAndroidViewModel

import talnolor.AboMessagesMapper
import talnolor.AboNameMapper
import talnolor.ChannelRepository
import talnolor.CombinedStateUpdater
import talnolor.DeleteActionMapper
import talnolor.DeleteEnabledMapper
import talnolor.EmptyStateListener
import talnolor.EmptyStateMapper
import talnolor.ErrorStateMapper
import talnolor.HasAboMessagesMapper
import talnolor.LoadingStateMapper
import talnolor.PushMessagesMapper
import talnolor.RefreshingStateMapper
import talnolor.SelectedItemsListener
import talnolor.SelectedItemsMapper
import talnolor.StatusTextListener
import talnolor.StatusTextMapper
import talnolor.StatusTextVisibilityMapper
import talnolor.SubscriptionsStateMapper
import talnolor.SubtitleMapper
import talnolor.TitleListener
import talnolor.TitleMapper

import kotlinx.coroutines.flow.flowOf

@Keep
class PushMessageListViewModel(application: Application, bundle: Bundle) :
    BundledAndroidViewModel(application, bundle) {

    /**
     * A missing aboId becomes an empty string and a missing type name falls back to JOURNEY_PUSH;
     * a type name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    private val source = run {
        val aboId: String =
            bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboId", "")

        val aboTypeName = bundle.getString("de.talnolor.ui.notification.screen.PushMessageListScreen.aboType")
        val aboType = aboTypeName?.let { PushAbo.AboType.valueOf(it) } ?: PushAbo.AboType.JOURNEY_PUSH
        val repository = PushRepository.instance

        // dispatches on the declaration position of the abo type
        when (aboType.ordinal) {
            // Reordering the AboType constants changes which repository call a type reaches; any
            // ordinal above 2 throws.
            0 -> repository.getChannelFromRegion(aboId)
            1 -> repository.getChannelFromJourney(aboId)
            2 -> repository.getChannelFromStation(aboId)
            else -> throw NoWhenBranchMatchedException()
        }.asLiveData()
    }

    /**
     * pushMessages is the common upstream of most values below, so observing any of them also
     * subscribes to source.
     */
    val pushMessages = source.map(PushMessagesMapper())
    val isLoading = pushMessages.map(LoadingStateMapper(1, this))
    val isEmpty = pushMessages.map(EmptyStateMapper(1))
    val title = pushMessages.map(TitleMapper())
    val selectedItems = pushMessages.map(SelectedItemsMapper(this))
    val subtitle = selectedItems.map(SubtitleMapper(1))
    val showDeleteAction = pushMessages.map(DeleteActionMapper(this))
    val isDeleteEnabled = showDeleteAction.map(DeleteEnabledMapper())

    /**
     * Without news, the channel input is a flow emitting one empty list, so the mapper still gets
     * a second input value.
     */
    val subscriptionsState: LiveData<CharSequence> = multiMapLiveData(
        pushMessages,
        (if (MainConfig.instance.isNewsAvailable)
            ChannelRepository.instance.channels
        else
            flowOf(emptyList())).asLiveData(),
        SubscriptionsStateMapper(this)
    )
    val aboName = subscriptionsState.map(AboNameMapper(3))
    val statusText = pushMessages.map(StatusTextMapper(this))
    val statusTextVisible = statusText.map(StatusTextVisibilityMapper(2))

    /**
     * Unlike the values above, this maps source directly rather than pushMessages.
     */
    val aboMessages = source.map(AboMessagesMapper(this))

    val hasAboMessages = aboMessages.map(HasAboMessagesMapper(1))

    val isRefreshing = pushMessages.map(RefreshingStateMapper(0))

    val isError = pushMessages.map(ErrorStateMapper(2))

    val canBulkModify = BitOperationLiveData(isRefreshing, isError)

    /**
     * MediatorLiveData.addSource throws if a source is added again with a different observer, so
     * the wrappers' function-based equality decides which second adds count as the same. All four
     * listeners share one updater that writes into combined.
     */
    val combinedState: LiveData<String> = run {
        val combined = MediatorLiveData<String>()
        val update = CombinedStateUpdater(combined, this)
        combined.addSource(isEmpty, FunctionDelegateObserver(EmptyStateListener(update)))
        combined.addSource(title, FunctionDelegateObserver(TitleListener(1, update)))
        combined.addSource(selectedItems, FunctionDelegateObserver(SelectedItemsListener(update)))
        combined.addSource(statusText, FunctionDelegateObserver(StatusTextListener(2, update)))
        combined
    }
}
