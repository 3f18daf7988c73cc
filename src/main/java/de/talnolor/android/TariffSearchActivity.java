/*
 * Lets the app's start activity react to a tariff search launch: if the starting intent carries
 * the tariff search action, its filter extra is wrapped in a TariffFilterString and a
 * TariffSearchRunnable is handed to the UI thread. Two checks report whether the intent is not
 * such a launch.
 */
package de.talnolor.android;

import android.content.Intent;

import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.AppUtils;

import talnolor.TariffFilterString;
import talnolor.TariffSearchRunnable;

public class TariffSearchActivity extends TalnolorApp {

    public static final int NO_FLAGS = 0;

    @Override
    public final boolean handleTariffSearchIntent() {
        Intent intent = getIntent();

        // A null intent, a null action or any other action returns false, so the caller deals with
        // the intent another way.
        if (intent != null && intent.getAction() != null && "de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction())) {
            // getStringExtra gives null when the filter extra is missing, and that null is still
            // wrapped.
            final TariffFilterString tariffFilterString = new TariffFilterString(intent.getStringExtra("de.talnolor.android.EXTRA_TARIFF_FILTER"));
            AppUtils.runOnUiThreadAndWait(new TariffSearchRunnable(this, tariffFilterString, 1));
            return true;
        }
        return false;
    }

    @Override
    public final boolean isNotTariffSearchIntent() {
        Intent intent = getIntent();
        // True for a null intent, a missing action or any other action; isNotTariffSearchAction
        // below gives the same answer for the same intent.
        return intent == null || !"de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction());
    }

    @Override
    public final boolean isNotTariffSearchAction() {
        Intent intent = getIntent();
        return intent == null || !"de.talnolor.android.ACTION_TARIFFSEARCH".equals(intent.getAction());
    }
}
