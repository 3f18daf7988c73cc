package de.talnolor.maps.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.talnolor.maps.pojo.MapMode;
import de.talnolor.model.BoundingBox;
import java.util.List;
import talnolor.LiveMapConfiguration;
import talnolor.MapLayerConfiguration;
import talnolor.MobilityMapConfiguration;
import talnolor.NetworkLayerConfiguration;
import talnolor.ReachabilityConfiguration;
import talnolor.WalkCirclesConfiguration;

/**
 * The configuration of one map screen, chosen by its key: the map modes, the layers, the live and
 * mobility map settings and the features the screen offers.
 */
public interface MapConfiguration {

    @NonNull String getKey();

    /** Identifies the parsed configuration, so stored map settings are only reused for the same one. */
    @NonNull String getPersistenceVersionCode();

    boolean isCompatibleVersion(@NonNull String code);

    @NonNull List<MapMode> getMapModes();

    @Nullable MobilityMapConfiguration getMobilityMapConfiguration();

    @Nullable LiveMapConfiguration getLiveMapConfiguration();

    @Nullable NetworkLayerConfiguration getNetworkLayer();

    boolean isBookTaxiEnabled();

    boolean isLongClickEnabled();

    /** The mode with the given id, else the configured default mode, else the first mode. */
    @NonNull MapMode getDefaultMapMode(@Nullable String mapModeId);

    @Nullable WalkCirclesConfiguration getWalkCircles();

    boolean isTripSearchEnabled();

    @Nullable BoundingBox getBoundingBox();

    @Nullable BoundingBox getBoundingBoxMax();

    @Nullable String getName();

    @Nullable ReachabilityConfiguration getReachability();

    boolean getShowFavorites();

    boolean getShowTakeMeThere();

    boolean getSaveSettingsPersistent();

    boolean isLocationSearchEnabled();

    boolean isTiltEnabled();

    boolean isRotationEnabled();

    boolean isSettingsScreenEnabled();

    boolean isShowBoundingBoxEnabled();

    boolean isCurrentPositionEnabled();

    boolean isExternalProductFilterEnabled();

    boolean isShowListFlyoutEnabled();

    boolean isInitialZoomCurrentPositionEnabled();

    boolean isMaterialSwitcherEnabled();

    boolean isQrCodeEnabled();

    boolean isQuickWalkButtonEnabled();

    /**
     * @return the extra tile layers of the map (the traffic layer), or null if the configuration
     *     has none
     */
    @Nullable
    default MapLayerConfiguration getLayerConfig() {
        return null;
    }
}
