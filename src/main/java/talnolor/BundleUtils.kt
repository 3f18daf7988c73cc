package talnolor

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Reads typed values from bundles on every API level.
 */
object BundleUtils {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? =
        bundle?.let { BundleCompat.getParcelable(it, key, clazz) }

    /** Stores [connection] under [key] of [bundle], as [ConnectionArguments.putConnection] does. */
    @JvmStatic
    fun putStorable(bundle: Bundle, activity: androidx.fragment.app.FragmentActivity, key: String, connection: de.talnolor.model.Connection) =
        ConnectionArguments.putConnection(bundle, activity, key, connection)

    @JvmStatic
    fun <T : java.io.Serializable> getSerializable(bundle: Bundle?, key: String, clazz: Class<T>): T? =
        bundle?.let { BundleCompat.getSerializable(it, key, clazz) }

    /**
     * The value put under [key] with [putStorable], as live data; its value is null when there is
     * none or it is not a [T].
     */
    inline fun <reified T> getLiveData(bundle: Bundle, activity: FragmentActivity, key: String): LiveData<T?> =
        MutableLiveData(ConnectionArguments.observeConnection(bundle, activity, key).value as? T)

    /** The journey put under [key] with [BundleUtils2.putJourney], as live data; its value is null when there is none. */
    @JvmStatic
    fun getJourney(bundle: Bundle, activity: FragmentActivity, key: String): LiveData<de.talnolor.model.Journey?> =
        MutableLiveData(BundleUtils2.getJourney(bundle, key))

    /**
     * The stop at the location put under [key] with [BundleUtils2.putLocation], as live data; its
     * value is null when there is none.
     */
    @JvmStatic
    fun getStop(bundle: Bundle, activity: FragmentActivity, key: String): LiveData<de.talnolor.model.TariffFare?> =
        MutableLiveData(BundleUtils2.getLocation(bundle, key)?.let { de.talnolor.model.TariffFare(location = it) })
}
