package de.talnolor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import talnolor.ConnectionRequestOptions;
import talnolor.ConnectionRequestParams;
import talnolor.HciConfig;
import talnolor.RequestType;

/**
 * The app's configuration: the keys of {@link #ASSET} in the assets, each of which a value of the
 * same key in the shared preferences {@link #OVERRIDES} replaces (that is how a run points the app
 * at its servers, e.g. HCI_URL). The app sets {@link #instance} once at its start.
 */
public class MainConfig {

    /** The configuration file in the assets. */
    public static final String ASSET = "config.properties";

    /** The shared preferences whose values replace those of the configuration file. */
    public static final String OVERRIDES = "MainConfig";

    /** The key of a place handed between screens in a result bundle. */
    public static final String RC_BUNDLE_DATA_LOCATION = "de.talnolor.bundle.LOCATION";

    public static MainConfig instance;

    private final Context context;

    private final Properties properties = new Properties();

    public MainConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        reload();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reads the configuration file and the overrides again.
     */
    public synchronized void reload() {
        Properties loaded = new Properties();
        try (InputStream in = context.getAssets().open(ASSET)) {
            loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
        SharedPreferences overrides = context.getSharedPreferences(OVERRIDES, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : overrides.getAll().entrySet()) {
            loaded.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
        properties.clear();
        properties.putAll(loaded);
    }

    /**
     * @return the encoded location filter configured for the mobility map filter id
     *     ({@code MAP_FILTER_<id>}), or null if none is configured: the id is then sent as an
     *     attribute filter
     */
    public String resolveName(Context context, String id) {
        return getString("MAP_FILTER_" + id);
    }

    public boolean hasKey(String key) {
        return properties.containsKey(key);
    }

    /**
     * @return the value of the key, or null if it is not configured
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /**
     * Splits the value at commas; an empty value gives one empty entry.
     */
    public String[] getStringList(String key, String defaultValue) {
        return getString(key, defaultValue).split(",", -1);
    }

    /**
     * @return the constant named by the value, or the default if the key is not configured
     */
    public <E extends Enum<E>> E getEnum(String key, E defaultValue) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : Enum.valueOf(defaultValue.getDeclaringClass(), value.trim());
    }

    /**
     * The device's clock format.
     */
    public boolean is24HourFormat() {
        return DateFormat.is24HourFormat(context);
    }

    public RealtimeMode getRealtimeMode() {
        return getEnum("REALTIME_MODE", RealtimeMode.SCHEDULED_DELAY);
    }

    public RequestMode getRequestMode() {
        return getEnum("REQUEST_MODE", RequestMode.ONLINE);
    }

    /**
     * Whether requests can go to the server, that is unless the app runs offline only.
     */
    public boolean hasOnlineSupport() {
        return getRequestMode() != RequestMode.OFFLINE;
    }

    /**
     * Whether the app has no offline timetable to switch to.
     */
    public boolean isOnlineOnly() {
        return TextUtils.isEmpty(getString("OFFLINE_PLAN_DIR"));
    }

    public SearchMethod getSearchMethod() {
        return getEnum("SEARCH_METHOD", SearchMethod.HCI);
    }

    public GroupMode getGroupMode() {
        return getEnum("CONNECTION_GROUP_MODE", GroupMode.UNGROUPED);
    }

    public TariffLayoutMode getTariffLayoutMode() {
        return getEnum("TARIFF_LAYOUT_MODE", TariffLayoutMode.DEFAULT);
    }

    public LocationServiceType getLocationServiceType() {
        return getEnum("LOCATION_SERVICE_TYPE", LocationServiceType.ANDROID);
    }

    public MapDisplayMode getMapDisplayMode() {
        return getEnum("MAP_DISPLAY_MODE", MapDisplayMode.ON);
    }

    public RequestInitCurrentPosMode getRequestInitCurrentPosMode() {
        return getEnum("REQUEST_INIT_CURRENT_POS_MODE", RequestInitCurrentPosMode.ALWAYS);
    }

    public boolean isTakeMeThereEnabled() {
        return getBoolean("TAKEMETHERE_ENABLED", false);
    }

    public TakeMeTherePosition getTakeMeTherePosition() {
        return getEnum("TAKEMETHERE_POSITION", TakeMeTherePosition.ABOVE);
    }

    /**
     * The most vias a connection request takes.
     */
    public int getMaxVias() {
        return getInt("MAX_VIAS", 0);
    }

    /**
     * @param feature a push feature bit: 1 connections, 2 intervals, 4 journeys, 8 change
     *                reminders, 16 news feeds; Integer.MAX_VALUE asks for any of them
     */
    public boolean hasPushFeature(int feature) {
        return (getInt("PUSH_FEATURES", 0) & feature) != 0;
    }

    public boolean isPushEnabled() {
        return hasPushFeature(Integer.MAX_VALUE);
    }

    public boolean isChangeReminderEnabled() {
        return hasPushFeature(8);
    }

    /**
     * Whether news feeds can be subscribed to.
     */
    public boolean isNewsAvailable() {
        return hasPushFeature(16);
    }

    /**
     * In-app navigation along a connection is offered for navigation type 2.
     */
    public int getNavigationType() {
        return getInt("NAVIGATION_TYPE", 0);
    }

    public boolean isSwipeRefreshEnabled() {
        return getBoolean("SWIPE_REFRESH_ENABLED", true);
    }

    public boolean isRefreshMenuEnabled() {
        return getBoolean("REFRESH_MENU_ENABLED", false);
    }

    /**
     * Whether requests (start, destination, via) can be made from a location.
     */
    public boolean isRequestDisabled() {
        return getBoolean("REQUEST_DISABLED", false);
    }

    public boolean isMultiDeparture() {
        return getBoolean("STATIONTABLE_MULTI_DEPARTURE", false);
    }

    public boolean allowsNonStationLocations() {
        return getBoolean("STATIONTABLE_NON_STATION_LOCATIONS", false);
    }

    /**
     * Whether the product filters come from the server.
     */
    public boolean isServerProductFilterEnabled() {
        return getBoolean("PRODUCTS_USE_SERVER_FILTER", true);
    }

    public boolean hasNetworkMap() {
        return getBoolean("NETWORKMAP_ENABLED", false);
    }

    public boolean hideStopsWithoutTimes() {
        return getBoolean("MAP_HIDE_STOPS_WITHOUT_TIMES", false);
    }

    public boolean isOptionsStateEnabled() {
        return getBoolean("CONN_OPTIONS_STATE_ENABLED", false);
    }

    /**
     * The HCI services whose option handlers apply, from the names (HCI methods) in HCI_SERVICES.
     */
    public HciConfig getHciConfig() {
        Map<String, RequestType> services = new LinkedHashMap<>();
        for (String name : getStringList("HCI_SERVICES", "TRIP_SEARCH,SEARCH_ON_TRIP,PARTIAL_SEARCH")) {
            if (!name.trim().isEmpty()) {
                services.put(name.trim(), RequestType.valueOf(name.trim()));
            }
        }
        return new HciConfig(services);
    }

    private ConnectionRequestOptions connectionRequestOptions;

    /**
     * The request options of connection searches, read once from the app's resources.
     */
    public synchronized ConnectionRequestOptions getConnectionRequestOptions() {
        if (connectionRequestOptions == null) {
            connectionRequestOptions = ConnectionRequestOptions.load(context);
        }
        return connectionRequestOptions;
    }

    /**
     * Whether the options description names the products of a request that selects products even
     * while they are the default ones (CONN_OPTIONS_ALWAYS_SHOW_PRODUCTS).
     */
    public boolean isAlwaysShowProducts(ConnectionRequestParams params) {
        return params != null && params.getProduct() != null && getBoolean("CONN_OPTIONS_ALWAYS_SHOW_PRODUCTS", false);
    }

    public boolean isAddedTripsEnabled() {
        return getBoolean("ADDED_TRIPS_ENABLED", false);
    }

    /**
     * The ticket web shop.
     */
    public String getBaseUrl() {
        return getString("TICKETING_BASE_URL", "");
    }

    /**
     * The ticket web shops of other providers, by provider id, from entries "id=url".
     */
    public Map<String, String> getProviderUrls() {
        Map<String, String> urls = new LinkedHashMap<>();
        for (String entry : getStringList("TICKETING_PROVIDER_URLS", "")) {
            int separator = entry.indexOf('=');
            if (separator > 0) {
                urls.put(entry.substring(0, separator), entry.substring(separator + 1));
            }
        }
        return urls;
    }

    public enum RealtimeMode {
        /** The scheduled time and the delay. */
        SCHEDULED_DELAY,
        /** The scheduled time and the real time. */
        SCHEDULED_REAL,
        /** The real time with a real-time icon. */
        REAL_ICON
    }

    public enum RequestMode {
        ONLINE,
        OFFLINE,
        /** Online or offline, as the user chooses. */
        HYBRID
    }

    public enum SearchMethod {
        HCI,
        REST,
        COMBINED
    }

    /**
     * How connection results are grouped.
     */
    public enum GroupMode {
        UNGROUPED,
        TABBED_GROUPS
    }

    public enum TariffLayoutMode {
        DEFAULT,
        SIMPLE
    }

    public enum TariffListMode {
        UNGROUPED,
        GROUPED
    }

    public enum OverviewSortLayoutMode {
        MENU,
        BUTTONS
    }

    public enum HeightProfileMode {
        ALWAYS,
        BIKE,
        WALK
    }

    public enum SubscriptionHint {
        POSITIVE,
        NEGATIVE
    }

    /**
     * Which search a connection request's search button starts.
     */
    public enum SearchTrigger {
        NONE,
        MANUAL_ONLY,
        AUTOMATIC_START,
        COMPLETE_LOCATIONS,
        ANY_INPUT
    }

    public enum LocationServiceType {
        ANDROID,
        GOOGLE
    }

    public enum MapDisplayMode {
        OFF,
        ON
    }

    public enum RequestInitCurrentPosMode {
        ALWAYS,
        ON_DEMAND
    }

    public enum TakeMeTherePosition {
        ABOVE,
        UNDER
    }
}
