// Stand-in for the camera QR scanner (the activity behind de.talnolor.actions.QRCODE): there is no
// camera here, so it "scans" the code that a run or test hands it.
package de.talnolor.stubs.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import de.talnolor.android.QrCodeScanner

/**
 * Answers the scanner intent ([QrCodeScanner.ACTION_OPEN_SCANNER]) with [code]: RESULT_OK and the
 * code under [QrCodeScanner.EXTRA_RESULT] when a code is set and matches the intent's
 * [QrCodeScanner.EXTRA_PATTERN] (if any); a code that does not match shows the intent's error
 * message and cancels; without a code the scan is cancelled.
 */
class QrScannerStandIn : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scanned = code
        val pattern = intent.getStringExtra(QrCodeScanner.EXTRA_PATTERN)
        when {
            scanned == null -> setResult(RESULT_CANCELED)
            pattern != null && !Regex(pattern).matches(scanned) -> {
                intent.getStringExtra(QrCodeScanner.EXTRA_ERROR_MESSAGE)?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
                setResult(RESULT_CANCELED)
            }
            else -> setResult(RESULT_OK, Intent().putExtra(QrCodeScanner.EXTRA_RESULT, scanned))
        }
        finish()
    }

    companion object {
        /** The code the next scan reads; set by a run or test. */
        @JvmStatic
        var code: String? = null
    }
}
