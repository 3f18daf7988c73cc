/*
 * A singleton, created on first use, that answers app settings from two preference maps: offline
 * mode, tracking, per-group sub-group visibility and the selected connection group. Stored flags
 * use the strings "1" and "0", and a configured request mode overrides the stored offline switch.
 */
package de.talnolor.app;

import androidx.annotation.Nullable;

import talnolor.PreferenceStore;

public final class AppPreferences {

    public static AppPreferences _instance;

    /**
     * Read once when the singleton is built, so later config changes do not reach it.
     */
    public final boolean persistSelectedGroup = MainConfig.instance.getBoolean("CONNECTION_GROUPS_PERSIST_SELECTED_GROUP", false);

    public final PreferenceStore onOffModeStore = PreferenceStore.getMap("rmsonoffmode");

    public final PreferenceStore appSettingsStore = PreferenceStore.getMap("AppSettings");

    // just a cache, if persistSelectedGroup == true
    public String selectedGroupId;

    public static AppPreferences getInstance() {
        if (_instance == null) {
            _instance = new AppPreferences();
        }
        return _instance;
    }

    public boolean isOfflineMode() {
        if (MainConfig.instance.getRequestMode() == MainConfig.RequestMode.OFFLINE) {
            return true;

        } else if (MainConfig.instance.getRequestMode() == MainConfig.RequestMode.ONLINE) {
            return false;
        }

        // The stored switch counts only when the request mode is neither OFFLINE nor ONLINE: "1"
        // means offline unless the config is online-only, and null or any other value means
        // online.
        final String s = onOffModeStore.get("rmsonoffmode");
        return s != null && s.equals("1") && !MainConfig.instance.isOnlineOnly();
    }

    public Boolean getSubGroupVisible(final String groupId) {
        final String s = appSettingsStore.get("subGroupVisible_" + groupId);
        // Returns null when nothing is stored, so callers can pick their own default; "1" is true
        // and any other stored value is false.
        return s == null ? null : s.equals("1");
    }

    public boolean isTrackingEnabled() {
        String storedValue = appSettingsStore.get("tracking");
        // fall back to default value if it is not set yet
        if (storedValue == null) {
            return MainConfig.instance.getBoolean("TRACKING_ENABLED_DEFAULT", true);
        }

        return "1".equals(storedValue);
    }

    public void setSelectedGroupId(@Nullable String selectedGroupId) {
        this.selectedGroupId = selectedGroupId;

        // The in-memory field is always updated; the stored copy only when persisting is
        // configured.
        if (persistSelectedGroup) {
            appSettingsStore.put("selectedGroupId", selectedGroupId);
        }
    }

    public void setSubGroupVisible(final String groupId, boolean visible) {
        appSettingsStore.put("subGroupVisible_" + groupId, visible ? "1" : "0");
    }

}
