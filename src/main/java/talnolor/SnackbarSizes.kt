package talnolor

import androidx.compose.ui.unit.dp

// The sizes of the snackbar layout (SnackbarMeasurePolicy), as Material 3 lays out its snackbar.

/** The widest a snackbar grows. */
val dismissActionLowerPadding = 600.dp

/** The space kept after the text when the snackbar has no dismiss action. */
val DismissActionSmallMinimumTouchTargetSize = 8.dp

/** The least height of a snackbar whose text is one line. */
val OneLineMinHeight = 48.dp

/** The least height of a snackbar whose text has several lines. */
val TwoLineMinHeight = 68.dp

/** The distance from the top of a snackbar of several lines to the first baseline of its text. */
val TextTopPadding = 30.dp
