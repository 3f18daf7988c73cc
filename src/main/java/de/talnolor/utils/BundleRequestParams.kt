package de.talnolor.utils

import android.os.Bundle
import talnolor.RequestParams

/** Puts [params] under [key] as their request string; returns this bundle. */
fun Bundle.putRequestParams(key: String, params: RequestParams?): Bundle {
    putString(key, params?.toRequestString(0))
    return this
}

/** The request parameters put under [key] by [putRequestParams], null when none are. */
@Suppress("UNCHECKED_CAST")
fun <T : RequestParams> Bundle.getRequestParams(key: String): T? = RequestParams.fromString(getString(key)) as T?
