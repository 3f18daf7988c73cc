package talnolor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.talnolor.android.R

/** Contents of the QR scanner settings screen. */
object QrScannerSettingsLambdas {
    /** The label of the button that opens the settings. */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.haf_settings)) }
}
