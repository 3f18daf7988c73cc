package talnolor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The text of an input, held as compose state so that a change redraws its readers. */
class TextState(initial: String = "") {
    var value: String by mutableStateOf(initial)
}
