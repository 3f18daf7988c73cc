package de.talnolor.utils

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Location2
import talnolor.RequestError
import talnolor.TileError
import talnolor.TileException

/**
 * The texts that tell the user why a request cannot be sent.
 */
object ErrorMessageFormatter {
    @JvmStatic
    fun formatErrorForOutput(context: Context, error: RequestError, location: Location2?): String =
        when (error) {
            RequestError.NO_STATION -> context.getString(R.string.haf_stationtable_error_no_station)
            RequestError.NO_POSITION -> context.getString(R.string.haf_stationtable_error_no_position)
            RequestError.MISSING_FROM_LOCATION -> context.getString(R.string.haf_error_no_start)
            RequestError.MISSING_TARGET_LOCATION -> context.getString(R.string.haf_error_no_target)
            RequestError.LOCATION_NOT_RECOGNIZED -> context.getString(R.string.haf_error_location_not_recognized)
            RequestError.CANCELED -> ""
        }

    /**
     * The text of a failed request: the exception's own message (the client's errors carry a
     * localised one), else the general loading error.
     */
    @JvmStatic
    fun formatErrorForOutput(context: Context, error: Throwable): String =
        error.message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.haf_stationtable_error)

    @JvmStatic
    fun formatErrorForOutput(context: Context, error: TileError): String = formatErrorForOutput(context, TileException(error))
}
