/*
 * Records search callbacks in the loader's cache under the request key, and forwards some of them
 * to the fragment callback when cacheEnabled is set. Cancel, found, changed and error events each
 * store an entry with the event kind and its arguments. Started, progress and finished store
 * nothing and forward nothing.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup

class ObservedSearchListener(
	val store: ConnectionLoader,
	val key: TalnolorRequestParams,
	val delegate: FavoriteConnectionFragment.ConnectionResultCallback,
	) :
	SearchListener {

	override fun onCancel() {
		// Cancel carries no data, so it stores an empty argument array.
		store.cache[key] = ConnectionLoader.CacheEntry(ConnectionLoader.Event.OnCancel, emptyArray())
		if (store.cacheEnabled) delegate.onCancel()
	}

	override fun onConnectionFound(connection: Connection, connectionGroup: ConnectionGroup?) {
		// The connection and its possibly null group are stored in that order. This event is not
		// forwarded.
		store.cache[key] = ConnectionLoader.CacheEntry(ConnectionLoader.Event.OnConnectionFound, arrayOf(connection, connectionGroup))
	 if (store.cacheEnabled) return
	}

	override fun onConnectionsChanged(progress: ConnectionRequestState.Mode?, connectionGroup: ConnectionGroup?) {
		store.cache[key] = ConnectionLoader.CacheEntry(ConnectionLoader.Event.OnConnectionsChanged, arrayOf(progress, connectionGroup))
		// The progress mode and group reach the delegate through onResult.
		if (store.cacheEnabled) delegate.onResult(progress, connectionGroup)
	}

	override fun onError(error: TileError) {
		store.cache[key] = ConnectionLoader.CacheEntry(ConnectionLoader.Event.OnError, arrayOf(error))
		if (store.cacheEnabled) delegate.onError(error)
	}

	override fun onFinished() {
		if (store.cacheEnabled) return
	}

	override fun onProgress(progress: ConnectionRequestState.Mode?) {
		 if (store.cacheEnabled) return
	}

	override fun onStarted(progress: ConnectionRequestState.Mode?) {
		 if (store.cacheEnabled) return
	}

}
