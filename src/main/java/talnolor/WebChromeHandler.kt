/*
 * Routes WebView chrome events. New-window requests go to WebWindowHelper with externalBrowser,
 * progress and titles go to callback, and file chooser requests go to a FileChooserHandler built
 * from the ActivityResultCaller. Geolocation prompts go to promptHandler in a coroutine on the
 * lifecycle's scope, and this hand-off happens only when both promptHandler and permissionLauncher
 * were supplied.
 */
package talnolor

import android.content.Context
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

class WebChromeHandler(
    activityResultCaller: ActivityResultCaller,
    val externalBrowser: ExternalBrowserManager,
    val context: Context,
    val lifecycle: Lifecycle,
    val promptHandler: GeolocationPromptHandler?,
    val permissionLauncher: ActivityResultLauncher<Array<String>>?,
    val callback: WebChromeCallback
) : WebChromeClient() {

    /**
     * activityResultCaller is used only here and is not kept as a property.
     */
    val fileChooser = FileChooserHandler(activityResultCaller)

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        message: Message?
    ): Boolean {
        // The Boolean from WebWindowHelper tells WebView whether the new-window request was taken
        // over.
        return WebWindowHelper.handleCreateWindow(view, externalBrowser, isUserGesture, message)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        callback.onProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) = callback.onTitle(title)

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        fileChooser.showFileChooser(webView, filePathCallback, fileChooserParams)
        // Returning true claims the request, leaving fileChooser to complete filePathCallback.
        return true
    }

    /**
     * Only onProgress must be implemented; onTitle does nothing unless overridden.
     */
    abstract class WebChromeCallback {

        open fun onTitle(title: String?) = Unit

        abstract fun onProgress(progress: Int)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        permissionCallback: GeolocationPermissions.Callback?
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, permissionCallback)

        // When either of these is null, nothing happens beyond the super call.
        if (permissionLauncher != null && promptHandler != null) {
            // lifecycle.coroutineScope is cancelled once the lifecycle is destroyed, so a prompt
            // still being handled at that point is dropped.
            lifecycle.coroutineScope.launch {
                promptHandler.handlePrompt(
                    origin,
                    permissionCallback,
                    context,
                    permissionLauncher
                )
            }
        }
    }
}
