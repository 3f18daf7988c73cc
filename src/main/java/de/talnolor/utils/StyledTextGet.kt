package de.talnolor.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** [text] put into words with the resources of the current context. */
@Composable
fun get(text: StyledText): StyledText.Resolved = text.resolve(getClimuliResourceProvider(LocalContext.current))
