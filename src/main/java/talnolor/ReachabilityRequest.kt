package talnolor

import android.os.Handler
import android.os.Looper
import de.talnolor.map.viewmodel.postValueOnUiThread
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the reachability service at [url] for the isochrone of [overlay]'s centre and, on the main
 * thread, shows it: the isochrone's tile layer (`layer`, with its `ld` parameter and `bbox`) goes
 * on the map. The overlay's callback hears whether that worked.
 */
class ReachabilityRequest(private val overlay: ReachabilityOverlay, private val url: String) : Runnable {

    override fun run() {
        val isochrone = try {
            fetch()
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
        Handler(Looper.getMainLooper()).post { show(isochrone) }
    }

    /** The answer's isochrone: the first of its `isochrones`, or the answer itself; null on an HTTP error. */
    private fun fetch(): JSONObject? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return json.optJSONArray("isochrones")?.optJSONObject(0) ?: json
        } finally {
            connection.disconnect()
        }
    }

    private fun show(isochrone: JSONObject?) {
        // A hide() while the request ran wins: nothing is shown.
        if (overlay.stopped) return
        val layerId = isochrone?.optString("layer")?.takeIf { it.isNotEmpty() }
        if (isochrone == null || layerId == null) {
            report(false)
            return
        }
        overlay.layerId = layerId
        overlay.ldParameter = isochrone.optString("ld").takeIf { it.isNotEmpty() }
        overlay.parseBbox(isochrone)
        val layer = overlay.overlayLayer ?: overlay.ReachabilityTileProvider().also { overlay.overlayLayer = it }
        layer.setEnabled(true)
        overlay.mapComponent.addLayer(layer)
        // The crosshair stays off while the layer shows; hide() restores it as configured.
        overlay.mapViewModel.crosshairEnabled.postValueOnUiThread(false)
        report(true)
    }

    private fun report(success: Boolean) {
        overlay.callbackRef?.get()?.onResult(success)
    }
}
