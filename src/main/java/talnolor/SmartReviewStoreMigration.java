/*
 * Review-prompt policy backed by SQLite: a prompt clears all recorded trigger events, and new
 * trigger events are accepted unless a prompt was already logged for the current app version.
 */
package talnolor;

import de.talnolor.app.MainConfig;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.talnolor.utils.AppUtils;

import java.util.Locale;

public final class SmartReviewStoreMigration extends FeedbackPolicy {
    @Override
    public final void onFeedbackPrompt(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DELETE FROM triggerevents");
    }

    @Override
    @SuppressLint({"NewApi"})
    public final boolean isTriggerEventAllowed(final SQLiteDatabase sqLiteDatabase) {
        boolean alreadyPrompted = false;
        // The config switch turns the version check off, accepting every event.
        if (MainConfig.instance.getBoolean("SMARTREVIEW_DISABLE_UPDATE_CHECK", false)) {
            return true;
        }
        try (Cursor rawQuery = sqLiteDatabase.rawQuery(String.format(Locale.US, "SELECT max(%1$s) AS lastPromptVersion FROM %2$s", "appversion", "FeedbackPromptLog"), (String[]) null)) {
            // A highest logged version equal to the running version code means the prompt already
            // happened for this release; a lower maximum leaves events allowed. The cursor is
            // closed by the try block.
            if (rawQuery.moveToFirst() && rawQuery.getInt(rawQuery.getColumnIndexOrThrow("lastPromptVersion")) == AppUtils.getVersionCode()) {
                alreadyPrompted = true;
            }
        } catch (IllegalArgumentException ex) {
            if (AppUtils.isDebug()) {
                Log.e("StandardSmaReStoManager", "Error checking shouldStoreEvent()!", ex);
            }
        }
        return !alreadyPrompted;
    }
}
