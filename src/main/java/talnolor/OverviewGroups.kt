package talnolor

import android.app.Application
import de.talnolor.app.MainConfig
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionSortMode
import de.talnolor.data.IntervalPushAbo
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.atTime

/** A main group of the overview: its [id], [name], the text shown when it has no connections, its sub-groups. */
class GroupState(
    val id: String,
    val name: String? = null,
    val noConnectionErrorText: String? = null,
    val children: List<ChildMessageItem> = emptyList(),
)

/** A sub-group of a main group, shown when [enabled]. */
class ChildMessageItem(val id: String, var enabled: Boolean, val icon: String?, val name: String?)

/** The connection the user picked and the group it belongs to (null once the group no longer has it). */
class ConnectionSelection(val connection: Connection, val groupId: String, val group: ConnectionGroup?)

/** The group of [configuration] over the repositories of its requests. */
fun ConfiguredGroupRepository(configuration: ConnectionGroupConfiguration, repositories: List<ConnectionRepository>) =
    ConnectionGroupRepository(configuration, ArrayList(repositories))

/**
 * Whether the interval search of a request is complete: set after a search, supported for the
 * request the repository holds.
 */
class MutableLiveDataHolder<T>(private val request: StateFlow<T?>) {
    private var complete = false

    fun isComplete() = complete

    fun set(complete: Boolean) {
        this.complete = complete
    }

    fun supports(params: T?) = params != null && params == request.value

    fun compare(params: T) = params == request.value
}

fun ConnectionRepository.intervalState() = MutableLiveDataHolder(request)

/** The overview's one group when no groups are configured: every connection of [searchSource]. */
class CachedConnectionRepository(val searchSource: ConnectionRepository) : ConnectionGroupRepository(
    ConnectionGroupConfiguration(
        "_", null, null, true, false, listOf(searchSource.requestId),
        ConnectionSortMode(ConnectionSortType.TIME_DEPARTURE), emptyList(), 0, emptyList(), null,
    ),
    arrayListOf(searchSource),
)

object SearchSourceFactory {
    fun create(context: Application, searchMethod: MainConfig.SearchMethod): CachedConnectionRepository =
        CachedConnectionRepository(ConnectionRepository(HciConnectionDataSource(context)))
}

/** A holder whose messages are those of its children. */
interface CompositeMessageHolder {
    fun getChildren(): List<MessageHolder>
    fun getMessages(): List<de.talnolor.model.Message>
}

typealias MessageProvider = MessageContainerMap

/** Interval subscriptions made from the overview: the first connection's request, kept with its reconstruction. */
object IntervalPushAboFactory {
    fun create(context: Application, connection: Connection, params: ConnectionRequestParams?, requestContext: String?): IntervalPushAbo? =
        params?.let {
            // A search for "now" has no time; the alert then begins at the connection's departure.
            val begin = it.dateTime ?: connection.departure.departureTime?.let { time -> connection.departureDate.atTime(time) }
            IntervalPushAbo(it.copyWithOverrides(dateTime = begin), connection.reconstructionKey ?: requestContext)
        }
}

/** The stop of a reference connection the search starts at (these params name none). */
val ConnectionRequestParams.referenceStop: de.talnolor.model.Location2? get() = null

/** 0 for the user's own search, 1 for one sent for a configured request (a profile). */
val ConnectionRequestParams.requestId: Int get() = if (profileId == null) 0 else 1

/** The user's recent searches. */
class RecentSearchStore {
    fun store(params: ConnectionRequestParams) = de.talnolor.data.history.History.add(params)

    companion object {
        val instance = RecentSearchStore()
    }
}

/** Launcher shortcuts to a destination or a search, made from the overview: each use ranks a shortcut candidate. */
class HistoryRepositoryHolder(private val context: android.content.Context) {
    suspend fun addLocationShortcut(location: de.talnolor.data.history.SmartLocation) {
        add(de.talnolor.shortcuts.ShortcutType.LOCATION, location.title ?: return)
    }

    suspend fun addConnectionShortcut(params: ConnectionRequestParams) {
        add(de.talnolor.shortcuts.ShortcutType.CONNECTION, params.targetLocation?.name ?: return)
    }

    private suspend fun add(type: de.talnolor.shortcuts.ShortcutType, key: String) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        de.talnolor.data.AppDatabase.getInstance(context).getShortcutDao()
            .recordUsage(type.name.lowercase() + "_" + key, type, key, System.currentTimeMillis())
        ShortcutUpdateTask().updateDynamicShortcuts(context)
    }
}
