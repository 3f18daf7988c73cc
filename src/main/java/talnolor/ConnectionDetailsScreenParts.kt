package talnolor

import android.widget.Button
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Connection
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * How a screen draws itself beyond its content: [content] is drawn over the screen, below its top
 * bar. The default draws nothing.
 */
data class ScreenConfig(
    val content: @Composable () -> Unit = {},
)

/**
 * Creates the activity's map view model for the banner of [fragment]: the view model store comes
 * from [ownerProducer], the creation extras from [extrasProducer].
 */
class BannerHelperInitializer(
    private val fragment: Fragment,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: () -> CreationExtras,
) : () -> MapViewModel {
    override fun invoke(): MapViewModel =
        ViewModelProvider.create(
            ownerProducer().viewModelStore,
            fragment.requireActivity().defaultViewModelProviderFactory,
            extrasProducer(),
        )[MapViewModel::class.java]
}

/** The activity of [fragment], as the owner of the view models shared by its screens. */
class BannerHelperOwnerProducer(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}

/**
 * The creation extras for the shared view models of [fragment]: [source] 0 takes the activity's
 * defaults, any other value the fragment's own.
 */
class BannerHelperDefaultsProducer(private val source: Int, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        if (source == 0) fragment.requireActivity().defaultViewModelCreationExtras else fragment.defaultViewModelCreationExtras
}

/**
 * Takes the measured height of the bottom banner of [screen] into its connection view model.
 * [kind] 0 is the bottom banner, the only one the screen measures.
 */
class BannerCallback(private val kind: Int, private val screen: ConnectionDetailsScreen) : (Dp) -> Unit {
    override fun invoke(height: Dp) {
        if (kind == 0) {
            ViewModelProvider(screen)[ConnectionDetailsViewModel::class.java].setBannerHeight(height)
        }
    }
}

/**
 * Builds the fares of each connection the details of [screen] show, as the details fragment
 * does once a connection has loaded, and hands them to the screen's tariff view model.
 */
class ConnectionObserver(private val screen: ConnectionDetailsScreen) : Observer<Connection> {
    override fun onChanged(value: Connection) {
        val context = screen.requireContext()
        val tariffInfo = TariffDataProvider.provideTariffsDataManager(context, value.tariff, true, value)
        val simplifiedTariffs = TariffDataProvider.provideSimplifiedTariffsDataManager(context, value.tariff, value)
        ViewModelProvider(screen)[TariffViewModel::class.java].tariffData.value = TariffDisplayData(tariffInfo, simplifiedTariffs)
    }
}

/**
 * The part of the connection details drawn over the screen: the trip's start and destination
 * and, once the fares are known, the button to the trip's tariff link.
 */
@Composable
fun ScreenConfigContent(
    connectionState: State<Connection?>,
    screen: ConnectionDetailsScreen,
    tariffState: State<TariffInfoModel?>,
) {
    val connection = connectionState.value ?: return
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = listOfNotNull(
                connection.sections.firstOrNull()?.departureStop?.location?.name,
                connection.arrivalStop.location.name,
            ).joinToString(" \u2192 "),
        )
        tariffState.value?.taggedObject?.let { link ->
            AndroidView(
                factory = { Button(it) },
                update = { button ->
                    button.text = link.text
                    ExternalLinkClickBinder(button, screen).invoke(link)
                },
            )
        }
    }
}

/**
 * Writes connection request parameters as their request string, as [RequestParamsSerializer]
 * does, and reads them back; other request parameters fail to read.
 */
object ConnectionRequestParamsSerializer : KSerializer<ConnectionRequestParams> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("talnolor.ConnectionRequestParams", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ConnectionRequestParams) {
        encoder.encodeString(value.toRequestString(0))
    }

    override fun deserialize(decoder: Decoder): ConnectionRequestParams {
        val text = decoder.decodeString()
        return ConnectionRequestParams.fromString(text)
            ?: throw SerializationException("No connection request parameters in: $text")
    }
}

/** The work of a connection refresh, run in the scope of [viewModel]: it fetches the connection again. */
class ConnectionDetailsLaunchBlock(private val viewModel: ConnectionDetailsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reloadConnection()
    }
}
