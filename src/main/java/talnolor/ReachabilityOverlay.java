/*
 * Loads reachability isochrones around a map position and shows them as a tile layer.
 * loadReachability builds a request URL from the reachability configuration, the center
 * coordinates and the current time and date, then runs a ReachabilityRequest holding this overlay
 * on a new thread, keeping the callback only weakly. parseBbox stores the isochrone bounding box,
 * and isBboxInvalid tells whether it is usable. The inner tile provider reads the shared layerId,
 * ldParameter, highDensity and stopped fields on every call, and returns no URL while layerId is
 * null. hide stops tiles, removes the layer and restores the crosshair setting.
 */
package talnolor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.map.viewmodel.LiveDataExtensionsKt;
import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.TileUrlProvider;
import de.talnolor.maps.component.MapComponent;
import de.talnolor.maps.data.MapConfiguration;
import de.talnolor.model.Location2;
import de.talnolor.model.LocationRef;
import de.talnolor.net.UrlFactory;
import de.talnolor.utils.DateTimeFormatter;
import de.talnolor.utils.DateTimeUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reachability isochrones on the map
 */
public final class ReachabilityOverlay {

    @NonNull
    public final androidx.fragment.app.FragmentActivity activity;
    @NonNull
    public final MapViewModel mapViewModel;
    @NonNull
    public final MapComponent mapComponent;
    @Nullable
    public final MapConfiguration mapConfiguration;
    /**
     * The layer currently added to the map; hide removes it and then clears the reference.
     */
    @Nullable
    public ReachabilityTileProvider overlayLayer;
    /**
     * A layerId is required before any tile URL is built; ldParameter, when set, is appended as an
     * ld query parameter.
     */
    @Nullable
    public String layerId, ldParameter;
    /**
     * Two corners built by parseBbox, or null when the response had no usable box.
     */
    @Nullable
    public LocationRef[] bbox;
    /**
     * Within this class requested is only ever set, so every loadReachability call after the first
     * returns at once; stopped is set by hide and cleared when a load starts.
     */
    public boolean highDensity, requested, stopped = false;
    /**
     * Held weakly so the running request does not keep the callback alive.
     */
    @Nullable
    public WeakReference<ResultCallback> callbackRef;

    public ReachabilityOverlay(@NonNull androidx.fragment.app.FragmentActivity context, @NonNull MapViewModel mapViewModel, @NonNull MapComponent mapComponent) {
        this.activity = context;
        this.mapViewModel = mapViewModel;
        this.mapComponent = mapComponent;
        this.mapConfiguration = mapViewModel.getMapConfiguration();
        if (mapConfiguration != null && mapConfiguration.getReachability() != null) {
            // Needs display density of at least 2.0 plus either a valid regular tile URL or a
            // non-null high-density one; for example, density 3.0 with only a high-density URL
            // gives true, and density 1.5 always gives false.
            highDensity = context.getResources().getDisplayMetrics().density >= 2.0f &&
                    ((mapConfiguration.getReachability().tileUrl != null && UrlUtils.isValid(mapConfiguration.getReachability().tileUrl))
                            || mapConfiguration.getReachability().highDensityTileUrl != null);
        }
    }

    public void hide() {
        // Set before the configuration check, so tile requests stop even when no reachability is
        // configured.
        stopped = true;
        if (mapConfiguration != null && mapConfiguration.getReachability() != null) {
            if (overlayLayer != null) {
                mapComponent.removeLayer(overlayLayer);
            }
            overlayLayer = null;
            layerId = null;
            // Restore the crosshair as configured
            Boolean crosshairEnabled = MainConfig.instance.getBoolean("EXPANDING_MAP_WITH_CROSSHAIR", true);
            LiveDataExtensionsKt.postValueOnUiThread(mapViewModel.crosshairEnabled, crosshairEnabled);
        }
    }

    /**
     * @return true if the bounding box is missing or spans the whole world
     */
    public boolean isBboxInvalid() {
        // Only an exact match on both spans counts as world-wide; a box one unit smaller in either
        // axis is treated as valid.
        return bbox == null ||
                bbox.length != 2 ||
                bbox[0] == null ||
                bbox[1] == null ||
                (Math.abs(bbox[0].getY() - bbox[1].getY()) == 180000000 &&
                        Math.abs(bbox[0].getX() - bbox[1].getX()) == 360000000);
    }


    public void loadReachability(Location2 center, @NonNull ResultCallback callback) {
        // Later calls return without ever invoking the callback.
        if (requested) {
            return;
        }
        requested = true;
        // Missing input reports failure synchronously, yet requested stays true, so this instance
        // cannot retry.
        if (center == null || mapConfiguration == null || mapConfiguration.getReachability() == null || TextUtils.isEmpty(mapConfiguration.getReachability().requestUrl)) {
            callback.onResult(false);
            return;
        }
        callbackRef = new WeakReference<>(callback);
        // Cleared so tiles resolve again after an earlier hide.
        stopped = false;

        Integer maxdur = mapConfiguration.getReachability().maxDuration;
        // A null maxDuration is inserted as the text "null", since String.valueOf treats it as an
        // object.
        String baseUrl = mapConfiguration.getReachability().requestUrl.replace("$(maxdur)", String.valueOf(maxdur));
        baseUrl = UrlUtils.replacePlaceholder(ContentUtils.INSTANCE.requirePosition(center).getLongitude(), baseUrl, "longitude");
        baseUrl = UrlUtils.replacePlaceholder(ContentUtils.INSTANCE.requirePosition(center).getLatitude(), baseUrl, "latitude");
        kotlinx.datetime.LocalDateTime dateTime = DateTimeUtils.nowAsSystemDateTime();
        // The current local time and date are appended as a two-digit hour and minute and a
        // two-digit day, month and year.
        String url = UrlUtils.addParameter(baseUrl, "time", DateTimeFormatter.formatFromPattern(dateTime, "HH:mm"));
        url = UrlUtils.addParameter(url, "date", DateTimeFormatter.formatFromPattern(dateTime, "dd.MM.yy"));

        Thread reachabilityLoader = new Thread(new ReachabilityRequest(this, url));
        reachabilityLoader.start();
    }

    public void parseBbox(JSONObject isochrone) {
        // Cleared first so a response without a usable bbox leaves null instead of the previous
        // box.
        bbox = null;
        try {
            JSONArray bboxarray = isochrone.getJSONArray("bbox");
            // For elements [a, b, c, d] the corners are built from (c, a) and (d, b); any other
            // length, or a missing or non-numeric array, leaves bbox null.
            if (bboxarray.length() == 4) {
                bbox = new LocationRef[]{new LocationRef(bboxarray.getDouble(2), bboxarray.getDouble(0)),
                        new LocationRef(bboxarray.getDouble(3), bboxarray.getDouble(1))};
            }
        } catch (JSONException e) {
            // no bbox
        }
    }

    @FunctionalInterface
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Tile source whose URLs follow the enclosing overlay's current state, so each call reflects
     * the latest layer id and stop flag.
     */
    public final class ReachabilityTileProvider implements TileUrlProvider {

        /**
         * Starts false, so getTileUrl returns null until setEnabled(true) is called.
         */
        public boolean enabled;

        @Override
        public String getTileBaseUrl() {
            if (layerId != null && mapConfiguration != null && mapConfiguration.getReachability() != null) {
                // The high-density URL is chosen only when high density is on and the regular URL
                // is invalid; with a valid regular URL, high density still uses it, and addDensity
                // then marks the density.
                String url = (highDensity && !UrlUtils.isValid(mapConfiguration.getReachability().tileUrl)) ? mapConfiguration.getReachability().highDensityTileUrl : mapConfiguration.getReachability().tileUrl;
                url = UrlUtils.addParameter(UrlFactory.localizeUrl(activity, url), "layer", layerId);
                url = UrlUtils.addDensity(url, highDensity);
                // Appended with a raw ampersand after the layer parameter already added above.
                if (ldParameter != null) {
                    url += "&ld=" + ldParameter;
                }
                return UrlUtils.normalizeUrl(url);
            }
            return null;
        }

        @Override
        public String getOfflineUrl() {
            return null;
        }

        @Override
        public int getMaxZoomlevel() {
            // The full int range is allowed, so the layer sets no zoom limits of its own.
            return Integer.MAX_VALUE;
        }

        @Override
        public int getMinZoomlevel() {
            return Integer.MIN_VALUE;
        }

        @Override
        public float getZIndex() {
            return 29;
        }

        @Override
        public float getAlpha() {
            return 1f;
        }

        @Override
        public boolean isOnlyOnline() {
            return false;
        }

        @Override
        public int getTileWidth() {
            // Tiles are 512 pixels square in high density and 256 otherwise, matching the density
            // marked on the tile URL.
            return highDensity ? 512 : 256;
        }

        @Override
        public int getTileHeight() {
            return highDensity ? 512 : 256;
        }

        @Override
        public String getID() {
            return "REACHABILITY";
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public URL getTileUrl(int x, int y, int zoom) {
            // A hidden overlay or a disabled layer produces no tile.
            if (stopped || !enabled) {
                return null;
            }

            String tileUrl = getTileBaseUrl();
            if (tileUrl == null) {
                return null;
            }

            // Note the argument order y, zoom, x that fillTileUrl takes.
            tileUrl = UrlUtils.fillTileUrl(y, zoom, x, tileUrl);
            try {
                return new URL(tileUrl);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    }
}
