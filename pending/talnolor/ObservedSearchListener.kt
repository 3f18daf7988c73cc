package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup

/**
 * Stores each search event under key, overwriting the previous record for that key, and forwards
 * to delegate only while the store is active.
 */
class ObservedSearchListener(
	val store: SearchStore,
	val key: TalnolorRequestParams,
	val delegate: FavoriteConnectionFragment.ConnectionResultCallback,
	) :
	SearchListener {

	override fun onCancel() {
		// Recorded before the active check, so an inactive store still keeps the outcome.
		store.events[key] = SearchStore.Record(SearchStore.Event.OnCancel, emptyArray())
		if (store.active) delegate.onCancel()
	}

	override fun onConnectionFound(connection: Connection, connectionGroup: ConnectionGroup?) {
		store.events[key] = SearchStore.Record(SearchStore.Event.OnConnectionFound, arrayOf(connection, connectionGroup))
	 if (store.active) return
	}

	override fun onConnectionsChanged(progress: SearchListener.Progress?, connectionGroup: ConnectionGroup?) {
		store.events[key] = SearchStore.Record(SearchStore.Event.OnConnectionsChanged, arrayOf(progress, connectionGroup))
		if (store.active) delegate.onResult(progress, connectionGroup)
	}

	override fun onError(error: TileError?) {
		store.events[key] = SearchStore.Record(SearchStore.Event.OnError, arrayOf(error))
		if (store.active) delegate.onError(error)
	}

	override fun onFinished() {
		if (store.active) return
	}

	override fun onProgress(progress: SearchListener.Progress?) {
		 if (store.active) return
	}

	override fun onStarted(progress: SearchListener.Progress?) {
		 if (store.active) return
	}

}
