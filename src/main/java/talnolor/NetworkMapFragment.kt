/*
 * Shows a network map in a map view built once per fragment instance, taking the map from a JSON
 * parcel in the arguments. A map with the valid-zip flag and no URI gets tiles from a local zip
 * whose numeric top-level folders set the native zoom limit; any other map gets file-system and
 * download sources whose URL template is the map URI minus its last segment. Once the view is laid
 * out, the companion picks a zoom level spanning the window's larger side.
 */
package talnolor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.window.layout.WindowMetricsCalculator
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.haconmap.view.MapView
import de.talnolor.tracking.Webbug
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.StreamUtils
import de.talnolor.utils.StringUtils
import java.io.File
import kotlinx.serialization.json.Json
import java.io.IOException
import java.util.Collections
import java.util.LinkedList
import java.util.zip.ZipFile

class NetworkMapFragment : BaseFragment() {

    /**
     * Kept across onCreateView calls, so the view, its tile provider and its source are built only
     * once and later calls return the same view.
     */
    private var mapView: MapView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedAsScreen = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = requireArguments()
        val serializer = NetworkMap.serializer()
        val parcel = BundleUtils.getParcelable(arguments, "EXTRA_NETWORK_MAP", JsonParcel::class.java)
        // The parcel holds either the deserialized object or a JSON string; a missing parcel or a
        // null string yields no map.
        val networkMap: NetworkMap? = if (parcel != null) {
            when (parcel.content) {
                is JsonParcel.Payload.FromSerializableX<*> ->
                    (parcel.content as JsonParcel.Payload.FromSerializableX<*>).data as NetworkMap
                is JsonParcel.Payload.FromBundle ->
                    (parcel.content as JsonParcel.Payload.FromBundle).json?.let {
                        Json.decodeFromString(serializer, it) as NetworkMap?
                    }
            }
        } else {
            null
        }
        val description = networkMap?.description
        // Without a description, the fragment keeps its current title.
        if (description != null) {
            title = description
        }
        if (mapView == null) {
            val context = requireContext()
            val view = MapView(context)
            val tileCache = TileCache(context)
            val provider = TileProvider(context, tileCache, view)

            val tileSource: TileSource
            val mapUri: String? = networkMap?.uri
            // The zip branch needs the valid-zip flag and a null or empty URI; a map with a URI,
            // or no map at all, takes the online branch.
            if (networkMap != null && networkMap.isZipUriValid && mapUri.isNullOrEmpty()) {
                // A null file name throws here.
                val fileName = networkMap.fileName!!
                val fileOnDisk = File(context.getExternalFilesDir("tiles"), FileNames.withSuffix(fileName, ".zip"))
                val depths = LinkedList<Int>()

                var zipFile: ZipFile? = null
                try {
                    zipFile = ZipFile(fileOnDisk)
                    val entries = zipFile.entries()
                    while (entries.hasMoreElements()) {
                        val entry = entries.nextElement()
                        val name = entry.name
                        // Only directory entries with no separator or just a trailing one count; a
                        // digit-only name such as 12/ becomes depth 12.
                        val separatorIndex = name.indexOf(File.separator)
                        if (entry.isDirectory) {
                            if (separatorIndex == -1 || separatorIndex == name.length - 1) {
                                val folder = name.replace(File.separator, "")
                                if (TextUtils.isDigitsOnly(folder)) {
                                    depths.add(Integer.valueOf(folder))
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // an unreadable archive leaves the zoom depths empty
                } finally {
                    StreamUtils.closeStream(zipFile)
                }
                // Example: folders 10 to 15 give a max native zoom of 12; an empty or unreadable
                // archive gives 0.
                val maxNativeZoom = if (depths.isEmpty()) 0 else Collections.max(depths) - 3
                val source = ZipTileSource(context, "HAITI_LOCAL", 0, maxNativeZoom, 256)
                tileSource = source
                // An empty file name throws after the archive was scanned, so the provider never
                // gets a zip source.
                if (TextUtils.isEmpty(fileName)) {
                    throw IllegalArgumentException("Cache can not be empty!")
                }
                source.cacheKey = fileName
                // The zip path repeats the tiles directory and name used for fileOnDisk above.
                source.zipPath = File(source.context.getExternalFilesDir("tiles"), FileNames.withSuffix(fileName, ".zip")).absolutePath
                source.server = MainConfig.instance.getString("MAP_SERVER_HAITI", null)
                provider.addSource(TileLoader.Type.ZIPFILE)
            } else {
                // With no map the key is empty, and the check below throws.
                val cacheKey = networkMap?.fileName ?: ""
                var template = ""
                if (networkMap != null && !mapUri.isNullOrEmpty()) {
                    //Use the root server url (everything that is left when removing the last path segment)
                    try {
                        val parsedUri = Uri.parse(mapUri)
                        val zipname = parsedUri.lastPathSegment
                        val completeUri = parsedUri.toString()
                        // The template is the URI string with a slash plus the last segment
                        // removed, e.g. .../tiles/map.zip becomes .../tiles; a parse failure
                        // leaves it empty.
                        template = StringUtils.replace(completeUri, "/$zipname", "")
                    } catch (e: Exception) {
                        // keep the empty template
                    }
                }
                val source = OnlineTileSource(context, "HAITI", 0, 4, 256)
                tileSource = source
                if (TextUtils.isEmpty(cacheKey)) {
                    throw IllegalArgumentException("Cache can not be empty!")
                }
                source.cacheKey = cacheKey
                source.url = template
                // Retina tiles need a density of at least 2 and a ${scale} placeholder in the
                // template.
                source.useRetina = context.resources.displayMetrics.density >= 2f && template.contains("\${scale}")
                provider.addSource(TileLoader.Type.FILESYSTEM)
                provider.addSource(TileLoader.Type.DOWNLOAD)
            }

            view.setTileProvider(provider)
            view.setTileSource(tileSource)
            view.setRotationEnabled(false)
            view.setBackgroundColor(context.getColor(R.color.haf_background))
            // Otherwise a listener waits for the next layout change, removes itself so it runs
            // once, then zooms.
            if (view.isLaidOut && !view.isLayoutRequested)
                zoomToWindow(this)
            else
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)

                        zoomToWindow(this@NetworkMapFragment)
                    }
                })
            mapView = view
        }

        // The screen is tracked on every onCreateView call, including those that reuse the
        // existing view.
        Webbug.trackScreen(requireActivity(), "networkmap")

        return mapView
    }

    companion object {
        @JvmStatic
        fun zoomToWindow(fragment: NetworkMapFragment) {
            val wmc = WindowMetricsCalculator.getOrCreate()
            val activity = fragment.requireActivity()
            val bounds = wmc.computeCurrentWindowMetrics(activity).bounds
            //get largest side
            val screenSize = Math.max(bounds.height(), bounds.width()).toFloat()

            val mapScale = fragment.mapView?.mapScale
            if (mapScale != null) {

                // zoom level at which the map resolution spans the largest side
                val resolution = (Math.log((screenSize / mapScale.resolution).toDouble()) / Math.log(2.0)).toInt()
                fragment.mapView?.setZoomLevel(resolution, true)
            }
        }
    }
}
