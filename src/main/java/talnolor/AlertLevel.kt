package talnolor

import androidx.compose.ui.graphics.Color

/** How urgent an alert is; it gives the alert its colour. */
enum class AlertLevel(val color: Color) {
    INFO(Color(0xFF3367AA)),
    WARNING(Color(0xFFEC7018)),
    ERROR(Color(0xFFE63556)),
}
