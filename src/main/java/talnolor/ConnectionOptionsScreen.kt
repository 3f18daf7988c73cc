package talnolor

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/** The connection options of a profile: its option definitions, once loaded. */
class ConnectionOptionsScreen(val context: Context) {
    val uiDefinitions = MutableStateFlow<OptionGroupDefinition?>(null)
}
