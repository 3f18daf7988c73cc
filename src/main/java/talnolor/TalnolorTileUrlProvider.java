/*
 * Supplies map tile URLs from a map definition's tile URL template. The constructor fixes the
 * density flag and the tile size once. Each tile request fills x, y and zoom into a base URL that
 * is normalized, tagged with the density and localized for the app context. A definition without a
 * tile URL makes every base and tile URL null. Tiles are online only, with no offline URL, and are
 * drawn fully opaque at z index 1000.
 */
package talnolor;

import android.content.Context;

import de.talnolor.maps.TileUrlProvider;
import de.talnolor.model.MapDefinition;
import de.talnolor.net.UrlFactory;

import java.net.MalformedURLException;
import java.net.URL;

public final class TalnolorTileUrlProvider implements TileUrlProvider {
    public final Context context;
    public final boolean highDensity;
    public final String baseUrl;
    public final int tileSize;

    public TalnolorTileUrlProvider(MapDefinition mapdefinition, Context context) {
        // Keeps the application context so the provider does not hold on to an activity.
        this.context = context.getApplicationContext();
        baseUrl = mapdefinition.tileUrl;
        // Screens with density 2 or more count as high density, such as 2.0 or 3.0, but not 1.5.
        highDensity = context.getResources().getDisplayMetrics().density >= 2.0f;
        // 512-pixel tiles are used only when the screen is high density, a base URL exists and
        // that URL supports large tiles; every other case gets 256.
        tileSize = highDensity && baseUrl != null && UrlUtils.supportsLargeTiles(baseUrl) ? 512 : 256;
    }

    @Override
    public final int getMinZoomlevel() {
        // Both zoom bounds return Integer.MIN_VALUE.
        return Integer.MIN_VALUE;
    }

    @Override
    public final int getMaxZoomlevel() {
        return Integer.MIN_VALUE;
    }

    @Override
    public final String getID() {
        return "";
    }

    @Override
    public final int getTileWidth() {
        return tileSize;
    }

    @Override
    public final int getTileHeight() {
        return tileSize;
    }

    @Override
    public final float getAlpha() {
        return 1f;
    }

    @Override
    public final float getZIndex() {
        return 1000f;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        String base = getTileBaseUrl();

        if (base == null) {
            return null;
        }

        // The argument order is y, then zoom, then x, then the base.
        String urlspec = UrlUtils.fillTileUrl(y, zoom, x, base);

        try {
            return new URL(urlspec);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public final String getTileBaseUrl() {
        if (baseUrl == null) {
            return null;
        }
        String tmpstring = UrlUtils.normalizeUrl(baseUrl);
        tmpstring = UrlUtils.addDensity(tmpstring, highDensity);
        return UrlFactory.localizeUrl(context, tmpstring);
    }

    @Override
    public final String getOfflineUrl() {
        return null;
    }

    @Override
    public final void setEnabled(boolean enabled) {

    }

    @Override
    public final boolean isOnlyOnline() {
        return true;
    }
}
