package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment

/** Keeps a fragment's saved state between its removal and its next add. */
class ObjectHolder(val state: MutableState<Fragment.SavedState?> = mutableStateOf(null))
