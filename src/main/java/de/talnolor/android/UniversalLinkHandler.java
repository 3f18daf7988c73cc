/*
 * Dispatches universal link URIs: isRequestEnabled reads the query parameters, checks the major
 * part of ulVersion against the configured UNIVERSAL_LINKING_VERSION, then routes on the context
 * parameter to booking, journey or ticket requests, push handling, departure boards, map locations
 * or the login navigation. A link without context but with a ds parameter starts a data source
 * load. Station ids are resolved through a location match search, and a departure board request
 * with a start time and a station runs on a background thread behind a wait dialog.
 */
package de.talnolor.android;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import de.talnolor.model.Location2;
import de.talnolor.utils.AppUtils;

import de.talnolor.app.MainConfig;
import talnolor.BookingLinkHandler;
import talnolor.DataSourceRunnable;
import talnolor.TalnolorBaseActivity;
import talnolor.MapContextHolder;
import talnolor.MatchQuery;
import talnolor.RequestContext;
import talnolor.RequestFactory;
import talnolor.TicketRequestRunnable;

import java.util.HashMap;
import java.util.List;

public final class UniversalLinkHandler extends DeepLinkHandler {
    public AlertDialog loadingDialog2;

    public UniversalLinkHandler(TalnolorBaseActivity activity, MapContextHolder mapContext, Uri uri) {
        super(activity, mapContext, uri);
    }

    /**
     * Builds a location that holds only the remote id, runs the match search and waits for its
     * result, then returns the first hit; an empty result or any Throwable from the search gives
     * null.
     */
    @Nullable
    public static Location2 findFirstLocationMatch(final Context context, final String location) {
        Location2.LocationBuilder locationBuilder = new Location2.LocationBuilder();
        locationBuilder.setRemoteId(location);
        Location2 locationEvaMatch = locationBuilder.build();
        MatchQuery query = new MatchQuery(locationEvaMatch);

        RequestContext searchContext = RequestFactory.create(context);
        try {
            List<Location2> locations = searchContext.locationMatchSearchBlocking(query);
            if (!locations.isEmpty()) {
                return locations.get(0);
            }
        } catch (Throwable e) {
            return null;
        }

        return null;
    }

    @Override
    public final boolean isRequestEnabled() {
        boolean result = false;
        HashMap<String, String> params = getQueryParameters(uri);

        String context = params.get("context");
        // Context links are dispatched only when ulVersion is present too; otherwise control falls
        // to the ds branch, and without ds the result stays false.
        if (context != null && params.containsKey("ulVersion")) {
            try {
                String version = params.get("ulVersion");
                // Example: "2.5" is cut to "2" and passes only if the config value is 2. ".5" has
                // its dot at index 0, so it is not cut, parseInt throws, and the catch shows the
                // error dialog. A null value or a non-numeric value also ends in the dialog and a
                // false result.
                if (version != null && version.indexOf('.') > 0) {
                    version = version.substring(0, version.indexOf('.'));
                }

                if (version == null || Integer.parseInt(version) != MainConfig.instance.getInt("UNIVERSAL_LINKING_VERSION", 1)) {
                    AppUtils.runOnUiThread(new UniversalLinkErrorDialog(activity));
                    return false;
                }
            } catch (Exception e) {
                AppUtils.runOnUiThread(new UniversalLinkErrorDialog(activity));
                return false;
            }

            // A context value that matches no case leaves result false.
            switch (context) {
                case "booking":
                    result = BookingLinkHandler.handle(params, navigator);
                    break;
                case "TP":
                    String method = params.get("method");
                    // A missing method is treated like "request".
                    if (method == null || "request".equals(method)) {
                        // Any of SID, ZID or VID makes this a ticket request, run on a new thread
                        // that is not awaited; otherwise a journey request is built from the
                        // parameters. Both paths report true.
                        if (params.containsKey("SID") || params.containsKey("ZID") || params.containsKey("VID")) {
                            new Thread(new TicketRequestRunnable(this, params)).start();
                        }
                        else {
                            buildJourneyRequest(params, null, null, null);
                        }
                        result = true;
                    }
                    else if ("recon".equals(method) || "storageRecon".equals(method)) {
                        // recon and storageRecon are passed on with their method name, and the
                        // result comes from handlePushRequest.
                        result = handlePushRequest(method, params);
                    }
                    else {
                        // any other method falls back to the departure board
                        handleDepartureBoard(params);
                        result = true;
                    }
                    break;
                case "SQ":
                    handleDepartureBoard(params);
                    result = true;
                    break;
                case "Map":
                    result = handleLocation(params);
                    break;
                case "myprofile":
                    result = handleNavigationAction("openid_login");
                    break;
            }
        }
        else if (params.containsKey("ds")) {
            String ds = params.get("ds");

            // An empty ds leaves result false; a non-empty one starts the data source load on a
            // new thread.
            if (!ds.isEmpty()) {
                new Thread(new DataSourceRunnable(this, ds)).start();
                result = true;
            }
        }
        return result;
    }

    @Nullable
    @Override
    public final Location2 parseInputLocation(HashMap<String, String> parameters) {
        // A stationId parameter is tried first through the location match search; if it is absent
        // or finds nothing, the superclass parses the location from the other parameters.
        Location2 location = findLocationFromParam("stationId", parameters);
        if (location == null) {
            return super.parseInputLocation(parameters);
        }
        return location;
    }

    @Override
    public final void handleDepartureBoard(HashMap<String, String> parameters) {
        // Only requests with start plus input or stationId take the background path behind a wait
        // dialog; all others run on the calling thread without one.
        if ((parameters.containsKey("start") && (parameters.containsKey("input") || parameters.containsKey("stationId")))) {
            new Thread(() -> {
                // loadingDialog2 is assigned by the runnable that showWaitDialog passes to
                // runOnUiThreadAndWait, and dismiss() below relies on that runnable having run
                // first.
                showWaitDialog();
                super.handleDepartureBoard(parameters);
                loadingDialog2.dismiss();
            }).start();
        }
        else {
            super.handleDepartureBoard(parameters);
        }
    }

    /**
     * Looks up the location named by the given parameter.
     *
     * @param attribute  name of the parameter holding the location
     * @param parameters list of parameters
     * @return the first matching Location2, or null if the parameter is missing or nothing matches
     */
    public final Location2 findLocationFromParam(String attribute, HashMap<String, String> parameters) {
        if (parameters.containsKey(attribute)) {
            return findFirstLocationMatch(activity.getApplicationContext(), parameters.get(attribute));
        }
        return null;
    }

    /**
     * The builder is prepared on the calling thread, while the dialog is created and shown inside
     * the UI-thread runnable, which stores it in loadingDialog2 for handleDepartureBoard to
     * dismiss.
     */
    public final void showWaitDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(R.string.haf_universallink_wait);
        AppUtils.runOnUiThreadAndWait(new Runnable() {
            @Override
            public void run() {
                loadingDialog2 = dialogBuilder.create();
                loadingDialog2.show();
            }
        });
    }

    @Override
    public final String getProductsKey() {
        return "products";
    }
}
