package talnolor

import android.content.Context

/**
 * Turns the objects a tiled map source loads into map data ([TiledMapDataProvider]): [keyOf]
 * names an object so its data can be reused, [fetchItem] makes the data of an object not made yet.
 */
interface MapDataItemFactory<BaseObjectType, MapDataType> {
    /** The key under which the data made for [item] is kept. */
    fun keyOf(item: BaseObjectType): Any?

    /** Makes the map data for [item]. */
    suspend fun fetchItem(item: BaseObjectType, context: Context): MapDataType
}
