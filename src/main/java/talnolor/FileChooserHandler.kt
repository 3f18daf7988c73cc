package talnolor

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Lets a web page's file input pick files: it opens the system's chooser and hands the picked
 * files (or none) back to the page. Create it while its caller is being created, as activity
 * results need to be registered then.
 */
class FileChooserHandler(caller: ActivityResultCaller) {
    private var pending: ValueCallback<Array<Uri>>? = null

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        pending?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        pending = null
    }

    /**
     * Opens the chooser for the page's request; a request still open is answered with no files.
     */
    fun showFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
        pending?.onReceiveValue(null)
        pending = filePathCallback
        launcher.launch(params.createIntent())
    }
}
