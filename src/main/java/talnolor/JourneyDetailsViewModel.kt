package talnolor

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.get
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import de.talnolor.model.Journey
import de.talnolor.model.TariffFare as Stop
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.RealtimeFormatterBase
import de.talnolor.utils.arrivalPlatformTextForJourneyDetails
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.defaultClock
import de.talnolor.utils.departurePlatformTextForJourneyDetails
import de.talnolor.utils.getMessagesForContainer
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.setEvent
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * [BundledAndroidViewModel] holding a journey and the data shown for its details.
 *
 * @param activity   The [TalnolorActivity] hosting the ViewModel.
 * @param bundledArgs The [bundle][android.os.Bundle] of arguments given to the ViewModel.
 */
class JourneyDetailsViewModel(activity: TalnolorActivity, bundledArgs: Bundle) : BundledAndroidViewModel(activity, bundledArgs) {

    companion object Factory {

        /**
         * Create a [JourneyDetailsViewModel] for the given [activity] and
         * its [viewModelStoreOwner], with the given [bundledArgs].
         *
         * @param activity The activity [viewModelStoreOwner] is bound to.
         * @param viewModelStoreOwner The owner of the ViewModel.
         * @param bundledArgs The arguments given to the ViewModel.
         * @return JourneyDetailsViewModel for this [viewModelStoreOwner].
         */
        @JvmStatic
        fun create(
            activity: FragmentActivity,
            viewModelStoreOwner: ViewModelStoreOwner,
            bundledArgs: Bundle
        ) = ViewModelProvider(
            viewModelStoreOwner,
            BundledAndroidViewModelFactory(activity, bundledArgs)
        ).get<JourneyDetailsViewModel>()

    }

    /**
     * Overrides the journey from the arguments once a refresh has loaded one; null keeps the
     * argument journey.
     */
    private val journeyInput = MutableLiveData<Journey?>(null)

    /**
     * Height of the TRM banner at the bottom of the details screen (0 while none is shown), so that
     * content can keep clear of it.
     */
    private val bannerHeightData = MutableLiveData(0.dp)

    val bannerHeight: LiveData<Dp> = bannerHeightData

    fun setBannerHeight(height: Dp) {
        bannerHeightData.value = height
    }

    /**
     * Journey of this ViewModel.
     */
    val journey = multiMapLiveData(
        BundleUtils.getJourney(
            bundledArgs, activity, "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_JOURNEY"
        ),
        journeyInput
    ) { jny, inputJny ->
        inputJny ?: jny
    }

    private val mapImage = MutableLiveData<Bitmap?>(null)

    /**
     * Image for [journey], null until loaded or if it could not be loaded.
     */
    val mapImageLive = mapImage

    private val errorEvents = MutableLiveData<Event<Throwable>?>(null)

    /**
     * Errors while refreshing [journey].
     */
    val errorEventsLive = errorEvents

    private val loading = MutableLiveData(false)

    /**
     * True while [journey] is refreshed.
     */
    val loadingLive = loading

    /**
     * Minutes elapsed since the instant taken from [journey].
     */
    val currentTime = DateTimeUtils.minutesSinceGivenInstantAsFlow(journey.map { it }.asFlow())
        .asLiveData()

    /**
     * True only when a journey exists and no refresh is running.
     */
    val reachable = multiMapLiveData(journey, loadingLive) { jny, isLoading ->
        jny != null && isLoading != true
    }

    /**
     * Repository used to reload [journey].
     */
    private val journeyRepository = JourneyRepository(getApplication<Application>())

    /**
     * Runs journey refreshes, cancelling a refresh that is still running.
     */
    private val refreshRunner = ControlledRunner<Unit>()

    private val progress = MutableLiveData(0f)

    /**
     * Progress for [journey], initially 0.
     */
    val progressLive = progress

    /**
     * Stops of [journey], marked between the user's start and destination.
     * Recomputed whenever the next progress change of a stop is reached.
     */
    val slicedJourney = multiMapLiveData(
        journey,
        BundleUtils.getStop(
            bundledArgs, activity, "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_USER_START"
        ),
        BundleUtils.getStop(
            bundledArgs, activity, "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_USER_DESTINATION"
        )
    ) { jny, userStart, userDestination ->
        Triple(jny, userStart, userDestination)
    }
        .asFlow()
        .transformLatest { (jny, userStart, userDestination) ->
            while (true) {
                // One timestamp per pass, so every stop's progress and the wait below are measured
                // against the same instant.
                val now = defaultClock.now()
                val sliced = if (jny != null) {
                    val realtimeFormatter = RealtimeFormatterBase()
                    val messageFactory = { stop: Stop -> messageHolder.getStopMessages(stop) }
                    val infoMessageFactory = { stop: Stop -> messageHolder.getInfoMessage(stop) }
                    val stops = buildList {
                        val sequence = jny.stopSequence
                        if (sequence != null) {
                            val date = sequence.date
                            if (date != null) {
                                val sequenceStops = sequence.stops
                                // A missing or unknown start gives -1, coerced to 0 so the section
                                // begins at the first stop.
                                val startIndex = sequenceStops
                                    .indexOfFirst { it.location == userStart?.location }
                                    .coerceAtLeast(0)
                                // without a destination after the start, the section runs to the last stop
                                val endIndex = sequenceStops
                                    .indexOfFirst { it.location == userDestination?.location }
                                    .takeIf { it > startIndex } ?: (sequenceStops.size - 1)
                                // All stops are listed; only those from startIndex to endIndex
                                // inclusive are marked as part of the user's section.
                                sequenceStops.forEachIndexed { index, stop ->
                                    add(
                                        StopItem(
                                            stop.location.name,
                                            formatStopTime(stop, false, date, realtimeFormatter).takeIf { !stop.hideArrival },
                                            formatStopTime(stop, true, date, realtimeFormatter).takeIf { !stop.hideDeparture },
                                            computeStopProgress(this, stop, date, now),
                                            arrivalPlatformTextForJourneyDetails(stop),
                                            departurePlatformTextForJourneyDetails(stop),
                                            index in startIndex..endIndex,
                                            messageFactory(stop),
                                            infoMessageFactory(stop)
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Built only when the journey is non-null; the stop list is empty when the
                    // sequence or its date is missing.
                    SlicedJourney(stops, jny.attributes.category, jny.product.name, jny.product.icon, jny.direction)
                } else {
                    null
                }
                emit(sliced)
                // Only the first stop whose progress still has a pending change is used; if no
                // stop has one, or that time is not after now, the loop stops re-slicing until the
                // inputs change.
                val nextChange = sliced?.stops
                    ?.firstOrNull { it.progress.nextChangeTime != null }
                    ?.progress?.nextChangeTime
                if (nextChange == null || nextChange <= now) break
                // E.g. a next change 90 000 ms after now suspends for 90 000 ms; a newer journey,
                // start or destination cancels this wait through transformLatest.
                delay(nextChange - now)
            }
            // Keeps the flow open after the loop ends, so the last emitted value stays current
            // instead of the flow completing.
            awaitCancellation()
        }
        .asLiveData()

    /**
     * Declared after slicedJourney, whose factories read it lazily when a stop is sliced, not at
     * construction.
     */
    private val messageHolder = MessageContainerMap.getInstance(getApplication<Application>())

    val firstDetail = journey.map { jny -> getMessages(jny, "JourneyDetailsHeader") }

    val secondDetail = journey.map { jny -> getMessages(jny, "JourneyDetailsBody") }

    val thirdDetail = journey.map { jny -> getMessages(jny, "JourneyDetailsFooter") }

    private suspend fun loadImage(jny: Journey): Bitmap? {
        // Only the first image URL is tried; no URL gives no image.
        val url: String = jny.imageUrls.firstOrNull() ?: return null
        // The two -1 values are passed on unchanged; a failed load yields null.
        return ImageLoader.load(url, ImageCache.CachePolicy.MUST_REVALIDATE, -1, -1).getOrNull()
    }

    /**
     * Messages of [jny] for the given [container], without icon messages.
     */
    fun getMessages(jny: Journey?, container: String?) =
        getMessagesForContainer(messageHolder, jny, container)
            .filterNotTo(ArrayList()) { it.type == MessageType.ICON }

    fun refreshJourney() {
        // Nothing to refresh before a journey is known.
        val jny = journey.value ?: return

        viewModelScope.launch {
            // A new refresh cancels one still running, so an older result can never overwrite a
            // newer one.
            refreshRunner.cancelPreviousThenRun {
                loading.value = true
                // The map image is loaded before the journey is published, so observers see the
                // new journey only once its image is set.
                journeyRepository.load(jny).fold(
                    onSuccess = { loaded ->
                        mapImage.value = loadImage(loaded)
                        journeyInput.value = loaded
                    },
                    onFailure = { errorEvents.setEvent(it) }
                )
                // Reached on both success and failure, so loading is cleared either way.
                loading.value = false
            }
        }

    }

}
