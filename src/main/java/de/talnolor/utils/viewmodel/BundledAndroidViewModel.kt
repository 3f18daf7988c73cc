package de.talnolor.utils.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import talnolor.BundleUtils

/**
 * An [AndroidViewModel] made from a screen's arguments ([bundle]); the values the screen put there
 * with [BundleUtils.putStorable] are read back as live data.
 */
open class BundledAndroidViewModel(application: Application, protected val bundle: Bundle) : AndroidViewModel(application) {

    constructor(activity: FragmentActivity, bundle: Bundle) : this(activity.application, bundle)

    /** The value stored under [key] of this bundle, as live data; its value is null when there is none. */
    inline fun <reified T> Bundle.getOptionalLiveData(activity: FragmentActivity, key: String): LiveData<T?> =
        BundleUtils.getLiveData<T>(this, activity, key)
}
