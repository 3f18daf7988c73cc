package talnolor

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * Reads typed values from bundles on every API level.
 */
object BundleUtils {
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle?, key: String, clazz: Class<T>): T? =
        bundle?.let { BundleCompat.getParcelable(it, key, clazz) }

    @JvmStatic
    fun <T : java.io.Serializable> getSerializable(bundle: Bundle?, key: String, clazz: Class<T>): T? =
        bundle?.let { BundleCompat.getSerializable(it, key, clazz) }
}
