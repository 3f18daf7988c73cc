package de.talnolor.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import de.talnolor.android.R
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.util.concurrent.CountDownLatch
import kotlin.math.roundToInt

/**
 * App-wide helpers: main-thread execution, build and version info, device capabilities, keyboard and
 * system screens.
 */
object AppUtils {

    private const val BUILD_CONFIG = "de.talnolor.android.BuildConfig"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val lazyVersionCode: Int by lazy { buildConfigValue("TALNOLOR_VERSION_CODE") as? Int ?: 0 }
    private val lazyVersionLabel: String by lazy { buildConfigValue("BUILD_VERSION_LABEL") as? String ?: "" }
    private val lazyVersionName: String by lazy { buildConfigValue("TALNOLOR_VERSION_NAME") as? String ?: "" }

    /**
     * Reads a field of the app's build config by reflection, so a missing class or field gives null.
     */
    private fun buildConfigValue(name: String): Any? =
        tryGetClass(BUILD_CONFIG)?.let { tryGetField(it, name) }?.let { tryGetValue(it, null) }

    /** Runs [runnable] on the main thread: at once when called there, else posted to it. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    /** Runs [runnable] on the main thread and blocks the calling thread until it has run. */
    @JvmStatic
    fun runOnUiThreadAndWait(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
            return
        }
        val done = CountDownLatch(1)
        mainHandler.post {
            try {
                runnable.run()
            } finally {
                done.countDown()
            }
        }
        done.await()
    }

    /** The version code of the app, 0 if the build config has none. */
    @JvmStatic
    fun getVersionCode(): Int = lazyVersionCode

    /** The label of the build variant (e.g. the customer name), "" if the build config has none. */
    @JvmStatic
    fun getVersionLabel(): String = lazyVersionLabel

    /**
     * The version name of the app, e.g. "3.3.4 (40)"; without [withBuildNumber] the build number in
     * brackets is dropped ("3.3.4").
     */
    @JvmStatic
    fun getAppVersionName(withBuildNumber: Boolean): String =
        if (withBuildNumber) lazyVersionName else lazyVersionName.substringBefore(" (")

    /**
     * Whether TALNOLOR runs as a library inside another ("coat") app: a library module's build
     * config names its package in LIBRARY_PACKAGE_NAME instead of an application id.
     */
    @JvmStatic
    fun isLibrary(): Boolean = buildConfigValue("LIBRARY_PACKAGE_NAME") != null

    /** The version name of the app that hosts the library ("coat"), "" if it has none. */
    @JvmStatic
    fun getCoatVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** Whether this is a debug build. */
    @JvmStatic
    fun isDebug(): Boolean = buildConfigValue("DEBUG") == true

    /** The installed version of Google Play services, "" if they are not installed. */
    @JvmStatic
    fun getPlayServicesVersion(context: Context): String = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** Whether the Play Store app is installed. */
    @JvmStatic
    fun isPlayStoreAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** Whether the layout direction of the context is right to left. */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Whether the device has a connected network. */
    @JvmStatic
    fun isDeviceOnline(context: Context): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Whether the device is online; if not, the user is told so in a dialog, and [onOffline] runs
     * once it is closed.
     */
    @JvmStatic
    fun assertConnectivity(context: Context, onOffline: Runnable): Boolean {
        if (isDeviceOnline(context)) {
            return true
        }
        AlertDialog.Builder(context)
            .setMessage(R.string.haf_error_device_offline)
            .setPositiveButton(R.string.haf_ok, null)
            .setOnDismissListener { onOffline.run() }
            .show()
        return false
    }

    /** Whether the GPS location provider is switched on. */
    @JvmStatic
    fun isGPSEnabled(context: Context): Boolean =
        context.getSystemService(LocationManager::class.java)?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    /** Whether the permission is granted to the app. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** The resource id the theme attribute points to, 0 if the theme does not set it. */
    @JvmStatic
    fun obtainResourceIdFromAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** Density-independent pixels to pixels, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /** Hides the soft keyboard shown for the window of [view]. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [view] and shows the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view == null) return
        view.requestFocus()
        view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The intent that starts speech recognition with the given language model (e.g. "web_search"). */
    @JvmStatic
    fun getSpeechIntent(languageModel: String): Intent =
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel)

    /** Whether an app for speech input is installed. */
    @JvmStatic
    fun isVoiceInputAvailable(context: Context): Boolean =
        getSpeechIntent(RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH).resolveActivity(context.packageManager) != null

    /** Whether an app can send text messages. */
    @JvmStatic
    fun isSMSAvailable(context: Context): Boolean =
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(context.packageManager) != null

    /** Lets the user pick an app to send [text] with, with [subject] where the app takes one. */
    @JvmStatic
    fun sendMessage(context: Context, subject: String?, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (!subject.isNullOrEmpty()) send.putExtra(Intent.EXTRA_SUBJECT, subject)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Lets the activity follow the device's rotation on large screens (smallest width of 600 dp
     * and more) and keeps it in portrait on phones.
     */
    @JvmStatic
    fun configureRotation(activity: Activity) {
        activity.requestedOrientation = if (activity.resources.configuration.smallestScreenWidthDp >= 600) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** Opens [url] in the app the system picks for it (usually the browser). */
    @JvmStatic
    fun viewUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the system screen with this app's details, where its permissions can be changed. */
    @JvmStatic
    fun openSystemPermissionSettingsForApp(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Opens the system's per-app language screen for this app (Android 13 and later); on older
     * systems, where there is none, the system language settings.
     */
    @JvmStatic
    fun openLanguageSettings(activity: Activity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        } else {
            Intent(Settings.ACTION_LOCALE_SETTINGS)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Some systems lack the per-app screen although the API level has it
            activity.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
        }
    }
}
