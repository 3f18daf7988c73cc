/*
 * Fetches map stops inside an area and the geometry for a stop, creating a new connection service
 * on each call and wrapping the outcome in a Result. Both methods handle errors the same way: a
 * ServiceException has its stack trace printed and comes back as Result.failure, while any other
 * throwable is rethrown to the caller.
 */
package talnolor

import android.content.Context
import de.talnolor.data.MapGeometry
import de.talnolor.model.BoundingBox
import org.json.JSONObject

object MapDataRepository {
    suspend fun fetchStops(
        context: Context,
        box: List<MapLocation>,
        ldbName: String?,
        date: String?,
        filterJson: String?,
        filterMode: FilterMode
    ): Result<List<ExtendedMapStop>> {

        return try {
            // A null filterJson gives a null filter. Otherwise the text is parsed as a JSONObject
            // and turned back into a string before decoding; malformed JSON throws JSONException,
            // which is not a ServiceException and so is rethrown.
            val filter = filterJson?.let {
                JsonConverter.Default.decode(RequestFilter.serializer().toNullable(), JSONObject(it).toString())
            }
            val stops = HciServiceFactory.createConnectionService(context)
                .requestStops(
                    BoundingBox.fromLocations(box),
                    ldbName,
                    date,
                    filter,
                    filterMode
                )
            Result.success(stops)
        } catch (ex: Throwable) {
            when (ex) {
                is ServiceException -> ex.printStackTrace()
                else -> throw ex
            }
            Result.failure(ex)
        }
    }

    suspend fun fetchGeometry(
        context: Context,
        stopId: String?,
    ): Result<MapGeometry> {
        // The stopId may be null and is passed on as is.
        return try {
            val geometry =
                HciServiceFactory.createConnectionService(context).requestGeometry(stopId)
            Result.success(geometry)
        } catch (ex: Throwable) {
            when (ex) {
                is ServiceException -> ex.printStackTrace()
                else -> throw ex
            }
            Result.failure(ex)
        }
    }
}
