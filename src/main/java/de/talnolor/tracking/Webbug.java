/*
 * Keeps one static list of trackers and forwards every tracking call to each of them.
 * tryEnableTracking builds that list once from paired resource arrays, one tracker type and one
 * mapping XML file per position, and only when the tracking preference is on and no list exists
 * yet. The track methods wrap their arguments in an action object and hand it to dispatch, which
 * starts a session on each tracker before the first action. disableTracking ends every session and
 * clears the list and the session flag, so a later tryEnableTracking call builds a fresh list.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.utils.userid.UserIdHelper;

import talnolor.ExternalEventTrackAction;
import talnolor.ExternalScreenTrackAction;
import talnolor.FirebaseTrackerAdapter;
import talnolor.FirebaseTrackerBase;
import talnolor.NamedEventTrackAction;
import talnolor.ScreenTrackAction;
import talnolor.Tracker;
import talnolor.TrackerEntry;
import talnolor.TrackingConfig;
import talnolor.WebbugTrackAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class Webbug {

    /**
     * Null means tracking is off or not yet built; it holds a mix of TrackerEntry and
     * FirebaseTrackerAdapter objects, and dispatch casts each element to Tracker.
     */
    public static ArrayList trackers;
    /**
     * Set by the first dispatch and cleared only by disableTracking, so startSession runs once per
     * enabled period.
     */
    public static boolean sessionStarted = false;

    /**
     * The three values are distinct powers of two.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    public static final int ACTION_DELETE = 4;

    /**
     * Key and value pair that the track methods pass on to the action objects.
     */
    public static final class Property2 {
        public final String key;
        public final String value;

        public Property2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Null arrays and null entries are skipped, giving an empty map; on duplicate keys the later
     * value wins, so ("a","1") then ("a","2") yields a=2.
     */
    public static HashMap toMap(Property2... properties) {
        HashMap map = new HashMap<>();

        if (properties != null) {
            for (Property2 property : properties) {
                if (property != null) {
                    map.put(property.key, property.value);
                }
            }
        }

        return map;
    }

    /**
     * Does nothing while trackers is null. The public track methods call it from synchronized
     * methods, which serialise their access to the list and the session flag.
     */
    public static void dispatch(Consumer<Tracker> action) {
        if (trackers != null) {
            for (Object o : trackers) {
                Tracker tracker = (Tracker) o;

                // On the first dispatch each tracker gets startSession right before its first
                // action, in list order.
                if (!sessionStarted) {
                    tracker.startSession();
                }

                action.accept(tracker);
            }

            // Set after the loop even if the list is empty, so trackers added later would not get
            // startSession.
            sessionStarted = true;
        }
    }

    /**
     * Ending sessions before dropping the list lets each tracker close its session; the reset flag
     * makes the next dispatch after re-enabling start new sessions.
     */
    public static synchronized void disableTracking() {
        if (trackers != null) {
            for (Object o : trackers) {
                Tracker tracker = (Tracker) o;
                tracker.endSession();
            }
            trackers = null;
            sessionStarted = false;
        }
    }

    public static synchronized void trackEvent(String eventCategory, String eventAction, Property2... properties) {
        dispatch(new NamedEventTrackAction(eventCategory, eventAction, properties));
    }

    public static synchronized void trackEvent(String eventName, Property2... properties) {
        dispatch(new WebbugTrackAction(eventName, properties));
    }

    public static synchronized void trackExternalEvent(String category, String action, Map<String, String> parameters) {
        dispatch(new ExternalEventTrackAction(category, action, parameters));
    }

    public static synchronized void trackExternalScreen(Activity activity, String name, String path, Map<String, String> parameter) {
        dispatch(new ExternalScreenTrackAction(activity, name, path, parameter));
    }

    public static synchronized void trackScreen(Activity activity, String screenName, Property2... properties) {
        dispatch(new ScreenTrackAction(activity, screenName, properties));
    }

    /**
     * Not synchronized. Repeated calls do nothing while a list exists, including the empty list
     * stored after a configuration error.
     */
    public static void tryEnableTracking(final Context context) {

        final AppPreferences preferences = AppPreferences.getInstance();

        if (preferences.isTrackingEnabled() && trackers == null) {

            ArrayList trackerList = new ArrayList<>();

            HashMap<String, String> skepticTruthyTruth = new HashMap<>();

            String[] configuredTrackers = context.getResources().getStringArray(R.array.haf_configured_trackers);
            String[] trackingMapping = context.getResources().getStringArray(R.array.haf_tracking_mapping);

            // The two arrays are matched by position, so a length mismatch leaves the stored list
            // empty.
            if (configuredTrackers.length != trackingMapping.length) {
                Log.e("TRACKING", "Mismatch: No. of configured trackers != no. of mapping configs! " +
                        "No trackers initialized!");
            } else {
                int piwikTrackerCount = 0;
                int firebaseTrackerCount = 0;
                int webbugTrackerCount = 0;
                int externalTrackerCount = 0;

                // Each position t pairs configuredTrackers[t] with trackingMapping[t]; every
                // tracker gets its own config built from the same skepticTruthyTruth map.
                for (int t = 0; t < configuredTrackers.length; t++) {
                    String trackerName = configuredTrackers[t];
                    String mapping = trackingMapping[t];

                    // A missing mapping skips this position without counting it toward any tracker
                    // type.
                    if (mapping == null || "".equals(mapping)) {
                        Log.e("TRACKING", "No mapping file specified for tracker " + trackerName +
                                "[" + t + "]");
                        continue;
                    }

                    // getIdentifier returns 0 when no XML resource has that name, which is handled
                    // by the else branch below.
                    int mappingFileId = context.getResources().getIdentifier(mapping, "xml", context.getPackageName());
                    if (mappingFileId != 0) {

                        // Only the first position adds a DebugTracker, using that position's
                        // mapping file, ahead of the configured tracker; if position 0 has no
                        // valid mapping, no DebugTracker is added.
                        if (t == 0) {
                            trackerList.add(new TrackerEntry(new DebugTracker(context), TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId)));
                        }

                        switch (trackerName) {
                            case "piwik":
                                // The counter picks this tracker's row in the URL and site id
                                // arrays: the second "piwik" entry reads haf_piwik_urls[1] and
                                // haf_piwik_ids[1]. It is counted before the lookup, so a failed
                                // entry still uses up its row.
                                piwikTrackerCount++;

                                try {
                                    String piwikUrl = context.getResources().getStringArray(R.array.haf_piwik_urls)[piwikTrackerCount - 1];
                                    int siteId = context.getResources().getIntArray(R.array.haf_piwik_ids)[piwikTrackerCount - 1];
                                    String uniqueDeviceId = null;

                                    if (MainConfig.instance.getBoolean("TRACKING_PIWIK_USE_UNIQUE_DEVICE_ID", false)) {
                                        uniqueDeviceId = UserIdHelper.getInstallationSpecificUUID();
                                    }

                                    // Loaded by name, so a build without this class lands in the
                                    // generic catch below and the entry is only logged.
                                    UsageTracker tracker = Class.forName("de.talnolor.tracking.PiwikUsageTracker").asSubclass(UsageTracker.class)
                                            .getConstructor(Context.class, String.class, int.class, String.class).newInstance(context, piwikUrl, siteId, uniqueDeviceId);

                                    trackerList.add(new TrackerEntry(tracker, TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId)));
                                } catch (ArrayIndexOutOfBoundsException iobEx) {
                                    Log.e("TRACKING", "No URL or Site ID specified for Piwik Tracker [" + (piwikTrackerCount - 1) + "]", iobEx);
                                } catch (Exception exception) {
                                    Log.e("TRACKING", "No valid tracking library for Piwik", exception);
                                }

                                break;
                            case "firebase":
                                // Only the first "firebase" entry is built; later ones are logged
                                // and skipped.
                                firebaseTrackerCount++;
                                if (firebaseTrackerCount > 1) {
                                    Log.e("TRACKING", "Only one FirebaseTracker instance allowed");
                                } else {
                                    try {
                                        FirebaseTrackerBase codeTool = Class.forName("de.talnolor.tracking.FirebaseTracker").asSubclass(FirebaseTrackerBase.class).getConstructor(Context.class).newInstance(context);
                                        FirebaseTrackerAdapter trackerAdapter = new FirebaseTrackerAdapter(TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId));
                                        // The adapter goes into the list directly, not wrapped in
                                        // a TrackerEntry, and forwards to the reflectively created
                                        // delegate.
                                        trackerAdapter.delegate = codeTool;

                                        trackerList.add(trackerAdapter);
                                    } catch (Exception exception) {
                                        Log.e("TRACKING", "No valid tracking library for Firebase Analytics", exception);
                                    }
                                }
                                break;
                            case "http":
                                // Same row scheme as piwik: the n-th "http" entry uses
                                // haf_http_tracker_urls[n-1], and only a missing row is caught
                                // here.
                                webbugTrackerCount++;

                                try {
                                    String webbugUrl = context.getResources().getStringArray(R.array.haf_http_tracker_urls)[webbugTrackerCount - 1];

                                    trackerList.add(new TrackerEntry(
                                            new HttpUsageTracker(context, webbugUrl),
                                            TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId)
                                    ));

                                } catch (ArrayIndexOutOfBoundsException iobEx) {
                                    Log.e("TRACKING", "No URL specified for http Tracker [" + (webbugTrackerCount - 1) + "]", iobEx);
                                }

                                break;
                            // No count limit: every "simple" entry adds its own logging tracker.
                            case "simple":
                                trackerList.add(new TrackerEntry(
                                        new SimpleUsageTracker(),
                                        TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId)
                                ));
                                break;
                            case "external":
                                // Only one entry may use the shared ExternalUsageTracker instance;
                                // later ones are skipped.
                                externalTrackerCount++;
                                if (externalTrackerCount > 1) {
                                    Log.e("TRACKING", "Only one ExternalTracker instance allowed");
                                } else {
                                    trackerList.add(new TrackerEntry(
                                            ExternalUsageTracker.getInstance(),
                                            TrackingConfig.createConfig(skepticTruthyTruth, context, mappingFileId)
                                    ));
                                }
                                break;
                            // Unknown names are logged and skipped without stopping the remaining
                            // positions.
                            default:
                                Log.e("TRACKING", "Unknown tracker type: " + trackerName);
                                break;
                        }
                    } else {
                        Log.e("TRACKING", "No such mapping file: " + mapping + ".xml for tracker: " + trackerName +
                                "[" + t + "]");
                    }
                }
            }

            // Stored even when empty or partly built, which blocks rebuilding until
            // disableTracking.
            trackers = trackerList;

            // Runs only when a list was just built, after it is stored.
            context.deleteSharedPreferences(TrackingConfig.prefsNames[0]);
        }
    }
}
