/*
 * Shows the details of one connection in a fragment. onCreate decodes the connection and optional
 * request parameters from the arguments into the connection view model. The composable content
 * renders only while the observed connection state holds a value, laying a banner host and a
 * bottom banner fed with the connection's geo points as polygon locations. Export events from the
 * view model open a journey details fragment, and configure builds the screen content from the
 * connection state and the tariff info of a second view model.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.model.ProductItem
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType
import de.talnolor.utils.HafaslibUtils
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.observeNonNull
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class ConnectionDetailsScreen : BaseFragment2() {
    private val connectionViewModel: ConnectionDetailsViewModel by viewModels()
    /**
     * Its tariff info is read only in configure, where it is passed on as observed state.
     */
    private val journeyViewModel: TariffViewModel by viewModels()

    // Both producers are created with the screen; only the helper itself is created lazily.
    private val bannerHelper by lazy(
        BannerHelperInitializer(this, BannerHelperOwnerProducer(this), BannerHelperDefaultsProducer(0, this))
    )

    /**
     * Renders nothing until the observed connection state has a value; each new value recomposes
     * the content with that connection.
     */
    @Composable
    override fun ScreenContent(contentPadding: Dp, bottomPadding: Dp) {
        val connectionState = connectionViewModel.connectionState.observeAsState()
        connectionState.value?.let { connection ->
            Content {
                Box(modifier = Modifier.padding(bottom = bottomPadding), contentAlignment = Alignment.TopStart) {
                    TrmBannerHost(
                        Modifier.fillMaxHeight(),
                        null,
                        false,
                        false,
                        false,
                        false,
                        true,
                        contentPadding.value,
                        remember(this@ConnectionDetailsScreen, connection) {
                            // Remembered per screen and connection, so a new connection yields a
                            // new writer while recompositions with the same one reuse it.
                            MapBehavioursWriter(this@ConnectionDetailsScreen, connection)
                        },
                    )
                    // Keyed on the observed state value, which is the same object as connection
                    // here, so the geo points are recomputed only when a different connection
                    // arrives.
                    val geoPoints = remember(connectionState.value) { HafaslibUtils.getAvailableGeoPoints(connection) }
                    TrmBannerWithHeight(
                        position = TrmBannerPosition.CONNECTION_DETAILS_BOTTOM,
                        intermediateStops = geoPoints.map { TrmLocation(it, TrmLocationType.POLYGON) },
                        onHeightChange = remember(this@ConnectionDetailsScreen) {
                            // Remembered per screen only, so the height callback stays the same
                            // object across recompositions and across connection changes.
                            BannerCallback(0, this@ConnectionDetailsScreen)
                        },
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Argument decoding runs in a coroutine on the fragment's lifecycle scope, not inline in
        // onCreate.
        lifecycleScope.launch {

            val argConnection =
                BundleUtils3.decode(requireArguments(), "connection", FragmentExtensions.decodingContext(this@ConnectionDetailsScreen), Connection.serializer())
            // Without a decodable connection argument, neither the connection nor the tracker is
            // set.
            if (argConnection != null) {
                // The parcel's payload is either the object itself, cast directly, or a JSON
                // string decoded with the ConnectionRequestParams serializer; a missing parcel or
                // missing JSON yields null.
                val connectionRequestParams: ConnectionRequestParams? =
                    BundleUtils.getParcelable(requireArguments(), "requestParams", JsonParcel::class.java)?.let {
                        when (val content = it.content) {
                            is JsonParcel.Payload.FromSerializableX<*> -> content.data as ConnectionRequestParams?
                            is JsonParcel.Payload.FromBundle -> content.json?.let { json -> Json.decodeFromString(ConnectionRequestParams.serializer(), json) }
                        }
                    }
                connectionViewModel.connection.value = argConnection
                // The tracker may be set to null when no request parameters were passed.
                connectionViewModel.tracker = connectionRequestParams
            }
        }

        // Both observers are bound to the fragment's lifecycle; export events reach
        // onJourneyDetailsClicked with the emitted section.
        connectionViewModel.connectionState.observeNonNull(this@ConnectionDetailsScreen, ConnectionObserver(this))
        connectionViewModel.exportEventsView.observeEvent(this, observer = ::onJourneyDetailsClicked)
    }

    // Only sections that carry a journey open the journey details.
    private fun onJourneyDetailsClicked(section: ProductItem) {
        val w = section as? Connection2
        if (w != null) {
            val navigation = getScreenNavigation(this)
            val activity = requireActivity()
            // The departure and arrival stop locations become the user start and destination
            // extras, each put only when not null, so the journey is the only extra always
            // present.
            val userStart = w.departureStop.location
            val userDestination = w.arrivalStop.location
            navigation.navigate(
                JourneyDetailsFragment().apply {
                    arguments = Bundle().apply {
                        BundleUtils2.putJourney(
                            this,
                            activity,
                            "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_JOURNEY",
                            w.journey,
                        )
                        userStart?.let {
                            BundleUtils2.putLocation(
                                this,
                                activity,
                                "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_USER_START",
                                it,
                            )
                        }
                        userDestination?.let {
                            BundleUtils2.putLocation(
                                this,
                                activity,
                                "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_USER_DESTINATION",
                                it,
                            )
                        }
                    }
                },
                7,
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs on every view creation, so a recreated view requests the popup again.
        TrmBannerManager.showPopup(requireActivity(), TrmBannerPosition.CONNECTION_DETAILS_POP)
    }

    @Composable
    override fun configure(defaultConfig: ScreenConfig): ScreenConfig {
        // Both values are observed here and handed on as state objects, not their values, so
        // ScreenConfigContent reads the current values itself; everything else in the default
        // config is kept by copy.
        val connectionStateValue = connectionViewModel.connectionState.observeAsState()
        val tariffPriceInfo = journeyViewModel.tariffInfo.observeAsState()
        return defaultConfig.copy(
            content = {
                ScreenConfigContent(
                    connectionStateValue,
                    this@ConnectionDetailsScreen,
                    tariffPriceInfo,
                )
            },
        )
    }
}
