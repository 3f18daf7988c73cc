/*
 * Keeps review-prompt bookkeeping for the whole process. The single instance opens the
 * smartreview.db database and picks trigger and feedback policies from the SMARTREVIEW_ENABLED
 * setting. logTriggerEvent and logFeedbackPrompt record rows in that database only while it is
 * writable, and the first also needs the feedback policy's consent. The static sendFeedbackMail
 * needs no instance and builds a mail intent whose body summarizes app, device and push state.
 */
package talnolor;

import de.talnolor.app.MainConfig;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.utils.AppInfoFormatter;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.UiUtils;

public final class SmartReviewManager {
    @SuppressLint({"StaticFieldLeak"})
    public static SmartReviewManager instance;
    public final Context context;
    public final SQLiteDatabase database;
    public final FeedbackPolicy feedbackPolicy;
    public final TriggerPolicy triggerPolicy;

    public SmartReviewManager(Context context) {
        this.context = context;
        // Both policies read the same key with default false, so a missing setting selects the
        // Disabled variants.
        this.triggerPolicy = MainConfig.instance.getBoolean("SMARTREVIEW_ENABLED", false)
                ? new SmartTriggerPolicy() : new TriggerPolicy.Disabled();
        this.feedbackPolicy = MainConfig.instance.getBoolean("SMARTREVIEW_ENABLED", false)
                ? new SmartReviewStoreMigration() : new FeedbackPolicy.Disabled();
        // The database, version 1, opens eagerly during the first getInstance call.
        // getWritableDatabase can do disk work and throws if the file cannot be opened.
        this.database = new SmartReviewDbHelper(context, "smartreview.db", null, 1).getWritableDatabase();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; contexts passed on
     * later calls are ignored.
     */
    public static synchronized SmartReviewManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmartReviewManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void sendFeedbackMail(Context context) {
        Intent intent = new Intent("android.intent.action.SENDTO").setData(Uri.parse("mailto:"));
        String[] addresses = MainConfig.instance.getStringList("SMARTREVIEW_FEEDBACK_MAIL", "");
        // Throws unless the check is disabled or the address list is non-null, non-empty and not a
        // single empty entry. An empty list or one blank entry throws, while one non-empty entry
        // passes.
        if (!(MainConfig.instance.getBoolean("SMARTREVIEW_DISABLE_FEEDBACK_MAIL_CHECK", false) || addresses != null && addresses.length != 0 && (addresses.length != 1 || !TextUtils.isEmpty(addresses[0])))) {
            throw new RuntimeException("No feedback email configured.");
        }
        intent.putExtra("android.intent.extra.EMAIL", addresses);
        if (context.getString(R.string.haf_smartreview_feedback_mail_subject) != null) {
            intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.haf_smartreview_feedback_mail_subject));
        }
        // This resource is the body template, and the device summary built below becomes its
        // format argument.
        int n = R.string.haf_smartreview_feedback_mail_content;
        StringBuilder builder = new StringBuilder();
        builder.append("App: ");
        // Library builds get two lines: App with the coat version, then the library version label
        // with the app version name in parentheses. Other builds get a single App line with the
        // label and name.
        if (AppUtils.isLibrary()) {
            builder.append(AppUtils.getCoatVersionName(context));
            builder.append("\n");
            builder.append("TALNOLOR-Library-Version: ");
            builder.append(AppUtils.getVersionLabel());
            builder.append(" (");
            builder.append(AppUtils.getAppVersionName(true));
            builder.append(")");
            builder.append("\n");
        } else {
            builder.append(AppUtils.getVersionLabel());
            builder.append(" (");
            builder.append(AppUtils.getAppVersionName(true));
            builder.append(")");
            builder.append("\n");
        }
        builder.append("Model: ");
        builder.append(AppInfoFormatter.getModelName());
        builder.append("\n");
        builder.append("System version: ");
        builder.append(Build.VERSION.SDK_INT);
        builder.append("\n");
        builder.append("Play Services version: ");
        builder.append(AppUtils.getPlayServicesVersion(context));
        builder.append("\n");
        builder.append("Language: ");
        builder.append(AppInfoFormatter.getLanguage(context));
        builder.append("\n");
        builder.append("Locale: ");
        builder.append(AppInfoFormatter.getLocale(context));
        builder.append("\n");
        builder.append("Timezone: ");
        builder.append(AppInfoFormatter.getTimezone());
        builder.append("\n");
        // Push details are added only when push is enabled; a null or empty ID is written as N/A.
        if (MainConfig.instance.isPushEnabled()) {
            String string = PushRegistrationHandler.getInstance().getUserId(context);
            String string2 = PushRegistrationHandler.getInstance().getRegistrationId(context);
            builder.append("Push user ID: ");
            builder.append(TextUtils.isEmpty(string) ? "N/A" : string);
            builder.append("\n");
            builder.append("Push token: ");
            builder.append(TextUtils.isEmpty(string2) ? "N/A" : string2);
            builder.append("\n");
        }
        String text = context.getString(n, builder.toString());
        if (text != null) {
            intent.putExtra("android.intent.extra.TEXT", text);
        }
        // When no app can handle the intent, a toast is shown instead of a crash.
        try {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            UiUtils.showToast(context, R.string.haf_error_smartreview_feedback);
        }
    }

    /**
     * Records eventtype n with the current time in milliseconds and the version code. The row is
     * silently dropped when the database is read-only or when the policy, given the database,
     * refuses it.
     */
    public final void logTriggerEvent(int n) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("eventtype", n);
        contentValues.put("timestamp", System.currentTimeMillis());
        contentValues.put("appversion", AppUtils.getVersionCode());
        SQLiteDatabase sQLiteDatabase = this.database;
        if (!sQLiteDatabase.isReadOnly()) {
            if (this.feedbackPolicy.isTriggerEventAllowed(sQLiteDatabase)) {
                sQLiteDatabase.insert("triggerevents", null, contentValues);
            }
        }
    }

    public final void logFeedbackPrompt() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (!sQLiteDatabase.isReadOnly()) {
            // The policy is notified before the new row is inserted, so it sees the log without
            // this prompt.
            this.feedbackPolicy.onFeedbackPrompt(sQLiteDatabase);
            ContentValues contentValues = new ContentValues();
            contentValues.put("appversion", AppUtils.getVersionCode());
            contentValues.put("timestamp", System.currentTimeMillis());
            sQLiteDatabase.insert("FeedbackPromptLog", null, contentValues);
        }
    }
}
