package talnolor

import android.content.Context

import de.talnolor.model.GisData
import de.talnolor.utils.toFailure

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads additional GIS data defined by the given [GisData] if necessary.
 *
 * If the data isn't partial, the data is simply returned.
 * For partial data, the external or fallback data is loaded as necessary. Failures of type
 * [TalnolorException] are returned as failure, any other failure is rethrown.
 */
suspend fun GisData.resolve(context: Context): Result<GisData> {
    // An empty name cannot identify anything to load, so this fails before any partial check.
    if (name.isEmpty()) {
        return TileError.TileErrorKind.REQUEST_INCOMPLETE.toFailure()
    }

    // Only external or fallback data needs loading; anything else is already complete.
    val isPartial = isExternal || isFallback

    if (!isPartial) {
        return Result.success(this)
    }

    // Only TalnolorException failures end up in the result; any other throwable escapes from
    // onFailure.
    return kotlin.runCatching {
        val configuration = HciServiceFactory.createConfiguration(context)
        val gisDataLoader = GisDataLoader(configuration)

        // A null result keeps every field of this instance.
        val loadedGisData: GisData? = gisDataLoader.load(name, isExternal, isFallback)
        // Products are replaced only for fallback data and stops only for external data; a null
        // loaded field keeps the current one.
        GisData(
            name,
            loadedGisData?.isExternal ?: this.isExternal,
            loadedGisData?.isFallback ?: this.isFallback,
            loadedGisData?.alternative ?: alternative,
            if (!isFallback) products else loadedGisData?.products ?: products,
            if (!isExternal) stops else loadedGisData?.stops ?: stops,
            loadedGisData?.lines ?: lines
        )
    }.onFailure {
        if (it !is TalnolorException) {
            throw it
        }
        it.printStackTrace()
    }
}

/**
 * Loads additional GIS data defined by the given [GisData] if necessary.
 * If the given data is already loaded, [onSuccess] will be invoked with the given object.
 * If required, the GIS data is loaded asynchronously and [onSuccess] (or [onError]) is called when
 * fully done.
 *
 * @param onSuccess called with the loaded or already given [GisData].
 * @param onError called else with the error cause.
 * @param appContext a Context matching the application.
 */
fun GisData.load(
    appContext: Context,
    onSuccess: (GisData) -> Unit,
    onError: (Throwable) -> Unit
) {
    // Runs on the main dispatcher, so both callbacks are invoked on the main thread.
    GlobalScope.launch(Dispatchers.Main) {
        resolve(appContext)
            .onSuccess(onSuccess)
            .onFailure(onError)
    }
}
