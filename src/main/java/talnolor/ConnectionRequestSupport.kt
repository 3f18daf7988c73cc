package talnolor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Location2
import de.talnolor.ui.takemethere.view.TakeMeThereItemView
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.LocationUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** How a screen shows when it is opened: with the options of [optionIndex] and, if asked, its search started. */
class ScreenConfiguration(
    val optionIndex: Int? = null,
    private val startSearch: Boolean = false,
    val isSearchForced: Boolean = false,
) {
    fun shouldStartSearch() = startSearch
}

object FragmentResultUtils {
    /**
     * Tells [listener] of the results [fragment]'s screens send under [requestKey], once [fragment]
     * shows again (is resumed) after the screen that sent it.
     */
    fun listen(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
        fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { key, result ->
            if (fragment.isResumed) {
                listener.onFragmentResult(key, result)
            } else {
                fragment.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        fragment.lifecycle.removeObserver(this)
                        listener.onFragmentResult(key, result)
                    }
                })
            }
        }
}

/** What a location search of the via editor asks for. */
class LocationSearchArgs {
    var fixed = false
        private set
    var hintText: String? = null
        private set
    var noMatchAllowed = false
        private set
    var text: String? = null
        private set

    fun setFixed(fixed: Boolean) {
        this.fixed = fixed
    }

    fun setHintText(hint: String?) {
        hintText = hint
    }

    fun setNoMatchAllowed(allowed: Boolean) {
        noMatchAllowed = allowed
    }

    fun setText(text: String?) {
        this.text = text
    }
}

/** Sets this search up with [args]; its pick goes back under [requestKey] with [resultId]. */
fun LocationSearchFragment.put(args: LocationSearchArgs, requestKey: String, resultId: Int) {
    val configuration = LocationSearchConfiguration().apply {
        hint = args.hintText
        initialText = args.text
        allowCurrentPosition = args.fixed
    }
    arguments = LocationSearchScreen.create(configuration, requestKey, resultId).arguments
}

/** A favourite place on a request screen, which can be dragged onto a field or onto the delete target. */
class FavoriteButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    var location: Location2? = null
    var isDeleteType = false

    enum class DragDropType { INVALID, MOVE, DELETE }

    companion object {
        fun isDeleteType(deleteType: Boolean) = deleteType

        fun getDragDropType(from: FavoriteButton, to: FavoriteButton): DragDropType = when {
            from === to || from.location == null -> DragDropType.INVALID
            to.isDeleteType -> DragDropType.DELETE
            else -> DragDropType.MOVE
        }
    }
}

object FavoriteHelper {
    /** Moves the favourite of [from] to [to], or deletes it when [to] is the delete target. */
    fun dropAndRelocateFavorite(to: FavoriteButton, from: FavoriteButton) {
        val location = from.location ?: return
        if (to.isDeleteType) {
            from.location = null
            return
        }
        from.location = to.location
        to.location = location
    }
}

/** The best known position of the device, for the request's current-position fields. */
object GeolocationControl {
    val currentBestTrackingLocationMatch = MutableLiveData<de.talnolor.positioning.GeoPositioning?>()
}

object FragmentManagerExtensions {
    /** Shows the map over the screens of [fragmentManager]. */
    fun openMap(fragmentManager: FragmentManager, settings: MapViewModel.MapSettings) {
        val screen = fragmentManager.fragments.firstOrNull() ?: return
        FragmentUtils.getNavigation(screen).show(MapScreenFragment(), 7)
    }
}

object LocationRequestFactory {
    /** A one-shot position request whose fix becomes the best known position ([GeolocationControl]). */
    fun create() = LocationRequestConfig(object : de.talnolor.positioning.LocationListener {
        override fun onLocationFound(positioning: de.talnolor.positioning.GeoPositioning) =
            GeolocationControl.currentBestTrackingLocationMatch.postValue(positioning)

        override fun onError(error: de.talnolor.positioning.LocationListener.Error) {}

        override fun onTimeout() {}
    })
}

/** A source that always gives [value]. */
class BooleanSource<T>(value: T) : Flow<T> by flowOf(value)

/** Plans the way to a take-me-there place from the device's position. */
class TakeMeThereProvider(
    private val context: Context,
    private val navigation: IScreen,
    private val owner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) : TakeMeThereView.ItemClickListener {
    override fun onItemClick(view: View, candidate: SmartLocation) {
        RequestParamsHolder.update {
            it.start = LocationUtils.createCurrentPosition(context)
            it.targetLocation = candidate.location
        }
        onTakeMeThereClicked(false)
    }

    /** Searches the planned way; a failed request leaves the screen as it is. */
    fun onTakeMeThereClicked(requestFailed: Boolean) {
        if (!requestFailed) (navigation.getCurrentScreen() as? ConnectionRequestFragment)?.actions?.startRequest(false)
    }
}

/** Opens the take-me-there settings for a place. */
class TakeMeThereResources(private val context: Context) : TakeMeThereItemView.EditItemClickListener {
    override fun onEditItemClick(candidate: SmartLocation) {
        (context as? TalnolorBaseActivity)?.screenNavigation?.show(TakeMeThereSettingsFragment(), 7)
    }
}

/** Combines the request and the server's product filters into the options button's state. */
class OptionDescriptionCombiner(private val viewModel: ConnectionRequestViewModel, private val context: Context) :
        (TalnolorRequestParams?, List<de.talnolor.data.ProductFilter>?) -> ConnectionRequestViewModel.OptionDescriptionConfig {
    override fun invoke(params: TalnolorRequestParams?, productFilters: List<de.talnolor.data.ProductFilter>?): ConnectionRequestViewModel.OptionDescriptionConfig {
        val description = params?.let { de.talnolor.utils.ConnectionOptionDescriptionProvider(context, it, productFilters.orEmpty()).getOptionsDescription() }
        val set = !description.isNullOrEmpty()
        return ConnectionRequestViewModel.OptionDescriptionConfig(
            set, set,
            de.talnolor.utils.Text.FromResource(if (set) de.talnolor.android.R.string.haf_descr_options_set else de.talnolor.android.R.string.haf_descr_options),
            description, set,
        )
    }
}

/** Sets the status bar icons, while this screen shows, for a dark ([darkTheme] true) or light screen. */
fun BaseFragment.setCallback(darkTheme: () -> Boolean) {
    lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            val window = activity?.window ?: return
            androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !darkTheme()
        }
    })
}

/** Tells [observer] each event of this data once while [owner] lives. */
fun <T> androidx.lifecycle.LiveData<out de.talnolor.utils.livedata.Event<T>?>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { event -> event?.consume()?.let(observer) }
