package talnolor

import android.content.Context

/** Holds the context that the entries of a station board format their texts with. */
class StationBoardFormatter(val context: Context)
