/*
 * Each Unit emission passes the camera permission, in a one-element array, to the host's QR
 * scanner launcher.
 */
package talnolor

import androidx.lifecycle.Observer as Observer2

class QrScannerPermissionObserver(val host: MapScreenFragment) :
    Observer2<Unit> {
  public override fun onChanged(it: Unit) {
    host.qrCodeScannerLauncher.launch(arrayOf("android.permission.CAMERA"))
  }
}
