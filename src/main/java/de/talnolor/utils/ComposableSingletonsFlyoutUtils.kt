package de.talnolor.utils

import androidx.compose.runtime.Composable
import talnolor.FlyoutContentScope

// Flyout content that draws nothing
internal val emptyFlyoutContent: @Composable FlyoutContentScope.() -> Unit = {}
