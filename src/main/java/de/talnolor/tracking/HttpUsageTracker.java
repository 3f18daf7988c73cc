package de.talnolor.tracking;

import android.content.Context;
import android.content.pm.PackageManager;

import de.talnolor.net.UrlFactory;
import de.talnolor.tracking.data.TrackingEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Simple Usage Tracker interface implementation able to track screen views to
 * an arbitrary HTTP-based tracking service
 */
class HttpUsageTracker implements UsageTracker {

    public final Context context;
    public final String baseUrl;

    /**
     * Stores the context and the base URL that every entry name is appended to; neither is checked
     * for null here.
     */
    public HttpUsageTracker(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void updateIdentity() {
        // nothing to do
    }

    @Override
    public final void startSession(TrackingEntry entry) {
        // nothing needs to be done at this very moment to start a session
    }

    @Override
    public final void endSession() {
        // nothing to do either
    }

    @Override
    public final void trackScreen(TrackingEntry entry) {
        track(entry);
    }

    @Override
    public final void trackEvent(TrackingEntry entry) {
        track(entry);
    }

    /**
     * Only entries with a non-empty name are sent; an empty name is dropped silently, and a null
     * name throws on the equals call.
     */
    public final void track(TrackingEntry entry) {
        String webbug = entry.getName();
        if (!webbug.equals("")) {

            webbug = this.baseUrl + webbug;

            // Placeholders are replaced after the URL is built, so a placeholder in either the
            // base URL or the entry name is filled in.
            webbug = replaceImportantPlaceholders(webbug);

            // Each entry gets its own thread, so tracking never blocks the caller and requests may
            // finish in any order.
            new Thread(new PingTask(webbug)).start();
        }
    }

    /*
     Do the placeholders NOT the webbug processing handling ;)
     */
    private String replaceImportantPlaceholders(String webbug) {
        // The package version lookup runs only when the placeholder is present, so plain URLs skip
        // the package manager call.
        if (webbug.contains("<WBVERSION>")) {
            String versionReplacement = "";

            try {
                String version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
                // Dots become dashes, so version 5.2.1 is sent as 5-2-1.
                versionReplacement = version.replace('.', '-');
            } catch (PackageManager.NameNotFoundException e) {
            }

            // If the package lookup fails, the placeholder is still removed and replaced by an
            // empty string.
            webbug = webbug.replace("<WBVERSION>", versionReplacement);
        }

        return webbug;
    }

    // Requests the webbug URL and discards the response
    public final class PingTask implements Runnable {
        public final String url;

        public PingTask(final String url) {
            this.url = url;
        }

        @Override
        public final void run() {
            InputStream inputStream = null;

            try {
                URLConnection webbugUrlConnection = UrlFactory.openConnection(context, url);
                // Both timeouts are 10 * 1000 = 10000 ms, which limits how long a ping thread can
                // hang on a slow server.
                webbugUrlConnection.setConnectTimeout(10 * 1000);
                webbugUrlConnection.setReadTimeout(10 * 1000);
                // Getting the input stream is what sends the request; the body is read to the end
                // and thrown away.
                inputStream = webbugUrlConnection.getInputStream();
                byte[] buffer = new byte[1024];

                //noinspection StatementWithEmptyBody
                while (inputStream.read(buffer) != -1) {
                    // read input stream till end
                }
            } catch (Exception e) {
                // any exception will be ignored for the
                // "fire and forget" webbug approach
            } finally {
                // Null when the connection failed before a stream was opened, so there is nothing
                // to close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // this exception need not be handled either
                    }
                }
            }
        }
    }
}
