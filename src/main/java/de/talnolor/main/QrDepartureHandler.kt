package de.talnolor.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import de.talnolor.android.QrCodeScanner
import de.talnolor.android.R
import talnolor.StationRequestMapping
import talnolor.StationRequestParams
import talnolor.StationTableFragmentFactory
import talnolor.TalnolorBaseActivity

/**
 * The main activity's handler of departures by QR code (the `departure_qrcode` action and the
 * intent `de.talnolor.actions.DEPARTURE_QR`): it asks for the camera, starts the QR scanner
 * ([QrCodeScanner.ACTION_OPEN_SCANNER]) and shows the board of the stop whose code was scanned.
 * Made while the activity is created, as the scanner's result needs a registered launcher.
 */
class QrDepartureHandler(private val activity: TalnolorBaseActivity) {
    private val scanner = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val code = result.data?.getStringExtra(QrCodeScanner.EXTRA_RESULT)
        // A cancelled scan or one without a code leaves the screen as it is.
        if (result.resultCode == Activity.RESULT_OK && !code.isNullOrEmpty()) {
            showBoard(code)
        }
    }

    /** Asks for the camera; the answer comes back through [onPermissionsResult]. */
    fun requestScan() {
        activity.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /** Starts the scanner once the camera is granted. */
    fun onPermissionsResult(grants: Map<String, Boolean>) {
        if (grants[Manifest.permission.CAMERA] == true) {
            scan()
        }
    }

    private fun scan() {
        scanner.launch(
            Intent(QrCodeScanner.ACTION_OPEN_SCANNER)
                .setPackage(activity.packageName)
                .putExtra(QrCodeScanner.EXTRA_MODE, QrCodeScanner.Mode.SIMPLE.name)
                .putExtra(QrCodeScanner.EXTRA_HINT_TEXT, activity.getString(R.string.haf_qr_scanner_hint))
                .putExtra(QrCodeScanner.EXTRA_ERROR_MESSAGE, activity.getString(R.string.haf_qr_scanner_error))
        )
    }

    /** Shows the departures from now on of the stop the QR [code] names. */
    private fun showBoard(code: String) {
        val params = StationRequestParams(null).also { it.setOptions(mapOf(StationRequestMapping.OPTION_QR_CODE to code)) }
        activity.screenNavigation.showView(StationTableFragmentFactory.create(null, params, false, false), null, 7)
    }
}
