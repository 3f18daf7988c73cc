package talnolor

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.history.History
import de.talnolor.data.history.PersistedHistoryRepository
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Location2
import de.talnolor.utils.Text
import de.talnolor.utils.livedata.Event
import kotlinx.serialization.json.Json

/**
 * The editing of a quick-access ("take me there") place: its title ([name]), its place and its
 * picture ([avatar]). A place given in the arguments is edited ([isEdit]: it can
 * be deleted, and saving keeps its position among the tiles); else a new one is added, as long as
 * there is room. Saving needs a title and a place ([saveEnabled]); a change is announced by
 * [changedEvent], a problem by [messageEvent].
 */
class FavoriteLocationViewModel(private val original: SmartLocation?) : BaseViewModel() {
    val isEdit: Boolean = original != null

    val name = MutableLiveData(original?.title.orEmpty())
    private val place = MutableLiveData(original?.location)
    private val avatarData = MutableLiveData(original?.avatar?.let(Uri::parse))

    val avatar: LiveData<Uri?> = avatarData

    /** The name of the chosen place. */
    val location: LiveData<CharSequence?> = place.map { it?.name }

    val saveEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val update = { value = !name.value.isNullOrBlank() && place.value != null }
        addSource(name) { update() }
        addSource(place) { update() }
    }

    private val changed = MutableLiveData<Event<Unit>>()
    private val message = MutableLiveData<Event<Any>>()
    val changedEvent: LiveData<Event<Unit>> = changed
    val messageEvent: LiveData<Event<Any>> = message

    fun setLocation(location: Location2) {
        place.value = location
        if (name.value.isNullOrBlank()) name.value = location.name
    }

    fun setAvatar(uri: Uri?) {
        avatarData.value = uri
    }

    /** Stores the place under its title among the quick-access places. */
    fun save() {
        val location = place.value ?: return
        val title = name.value?.trim().orEmpty().ifEmpty { return }
        val places = History.getQuickAccessLocationHistory() as PersistedHistoryRepository<SmartLocation>
        val before = original?.let { places.getItem(it) }
        if (before == null && places.items.size >= MainConfig.instance.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5)) {
            message.value = Event(Text.FromResource(R.string.haf_layout_takemethere_max_reached))
            return
        }
        val edited = SmartLocation(location, title, avatar = avatarData.value?.toString())
        if (before != null && before.key != places.getKey(edited)) {
            places.deleteItem(before.data)
            places.finallyRemoveDeletedItem()
        }
        places.putItem(edited, before)
        changed.value = Event(Unit)
    }

    /** Takes the edited place out of the quick-access places. */
    fun delete() {
        val edited = original ?: return
        val places = History.getQuickAccessLocationHistory()
        places.deleteItem(edited)
        places.finallyRemoveDeletedItem()
        changed.value = Event(Unit)
    }

    companion object {
        const val ARG_LOCATION = "de.talnolor.takemethere.EDIT_LOCATION"
        private val json = Json { ignoreUnknownKeys = true }

        /** The arguments of an editing screen for [location] (null: a new place). */
        @JvmStatic
        fun arguments(location: SmartLocation?): Bundle = Bundle().apply {
            location?.let { putString(ARG_LOCATION, json.encodeToString(SmartLocation.serializer(), it)) }
        }

        fun fromArguments(arguments: Bundle?): SmartLocation? =
            arguments?.getString(ARG_LOCATION)?.let { runCatching { json.decodeFromString(SmartLocation.serializer(), it) }.getOrNull() }
    }
}

/**
 * Makes the view model factories of the app's screens: [kind] 1 makes the
 * [FavoriteLocationViewModel] of [fragment] for the place in its arguments.
 */
class ViewModelFactoryProducer(private val kind: Int, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
            1 -> FavoriteLocationViewModel(FavoriteLocationViewModel.fromArguments(fragment.arguments)) as T
            else -> throw IllegalArgumentException("No view model of kind $kind")
        }
    }
}
