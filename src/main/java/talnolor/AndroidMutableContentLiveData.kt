package talnolor

import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] for content that a map data source publishes and its users observe (camera
 * events, the items a provider has added, see [TiledMapDataProvider]). It starts without a value.
 */
open class AndroidMutableContentLiveData<T> : MutableLiveData<T>()
