package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/** The value of a text input: its text with the selection. */
typealias InputValue = TextFieldValue

/**
 * The state of a text input: [valueState] holds its current value; [ValueChangedLambda] stores each
 * changed value in it.
 */
class InputState(initial: InputValue = InputValue()) {
    val valueState: MutableState<InputValue> = mutableStateOf(initial)
}
