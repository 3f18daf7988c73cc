/*
 * Draws a black full-screen page about camera use by the QR code scanner. The page holds a title,
 * a body text and an outlined button that calls onClick. All three sit in one centered column, and
 * the button's inner content comes from QrScannerSettingsLambdas.buttonContent.
 */
package talnolor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.talnolor.android.R
import de.talnolor.style.LocalTextStyles

@Composable
fun renderQrScannerSettings(onClick: () -> Unit) {
    // verticalScroll lets the page scroll whenever the column is taller than the screen; the
    // column stays centered when it fits.
    Box(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The three items are spaced 34 dp apart, with 39 dp of padding on every side.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(39.dp),
            verticalArrangement = Arrangement.spacedBy(34.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading semantics mark the title as a heading for accessibility services.
            Text(
                text = stringResource(R.string.haf_settings_qr_code_scanner_camera_title),
                modifier = Modifier.semantics { heading() },
                color = Color.White,
                style = LocalTextStyles.current.title
            )
            Text(
                text = stringResource(R.string.haf_settings_qr_code_scanner_camera_text),
                color = Color.White,
                style = LocalTextStyles.current.body
            )
            // A transparent background with a white border and white content keeps the button
            // visible on the black page.
            OutlinedButton(
                onClick = onClick,
                border = BorderStroke(1.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.White
                ),
                content = QrScannerSettingsLambdas.buttonContent
            )
        }
    }
}
