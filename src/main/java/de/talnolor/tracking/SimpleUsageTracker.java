/*
 * Logs each tracking call to the Android log under the tag "TRACKING" and sends nothing anywhere.
 * Identity, session start and session end calls log a fixed line. Screen and event calls share
 * logEntry, so both print the entry name and its parameters, differing only in the prefix.
 */
package de.talnolor.tracking;

import android.util.Log;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

class SimpleUsageTracker implements UsageTracker {

    public SimpleUsageTracker() {}

    @Override
    public final void updateIdentity() {
        Log.i("TRACKING", "ID UPDATED");
    }

    @Override
    public final void startSession(TrackingEntry entry) {
        Log.i("TRACKING", "SESSION START");
    }

    @Override
    public final void endSession() {
        Log.i("TRACKING", "SESSION END");
    }

    @Override
    public final void trackScreen(TrackingEntry entry) {
        logEntry("SCREEN: ", entry);
    }

    @Override
    public final void trackEvent(TrackingEntry entry) {
        logEntry("EVENT: ", entry);
    }

    /**
     * Builds one multi-line message: a screen named "home" with one parameter id=5 is logged as
     * "SCREEN: home", then a tab-indented "id: 5" line, each line ending in a newline.
     */
    public static void logEntry(String logType, TrackingEntry entry) {
        StringBuilder sb = new StringBuilder(logType);
        sb.append(entry.getName()).append("\n");
        for (TrackingParam param : entry.getParams()) {
            sb.append("\t").append(param.getName()).append(": ").append(param.getValue()).append("\n");
        }
        Log.i("TRACKING", sb.toString());
    }

}
