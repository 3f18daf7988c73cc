package talnolor

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * A model field that only some HCI interface extensions know (config `HCI_EXT`, see
 * [HciVersionCompat]): it reads the serialized backing field while the server speaks one of
 * [versions], and [default] otherwise; writes always go to the backing field.
 */
class VersionedProperty<T>(
    private val backing: KMutableProperty0<T>,
    private val default: T,
    private val versions: Array<out String>,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        if (HciVersionCompat.serverSpeaksAny(versions)) backing.get() else default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        backing.set(value)
    }

    companion object {
        /** Registers the nullable [property] as unknown to [versions]: it is cleared when the server speaks one of them. */
        fun <T> nullable(property: KMutableProperty0<T?>, vararg versions: String) {
            HciVersionCompat.clearForVersions(property, *versions)
        }

        /** Registers [property] with the [default] that it takes when the server speaks one of [versions]. */
        fun <T> withDefault(property: KMutableProperty0<T>, default: T, vararg versions: String) {
            HciVersionCompat.setForVersions(property, default, *versions)
        }
    }
}

/** A [VersionedProperty] over [backing] that reads [default] outside [versions]. */
fun <T> versionedProperty(backing: KMutableProperty0<T>, default: T, vararg versions: String): ReadWriteProperty<Any?, T> =
    VersionedProperty(backing, default, versions)

/** A [VersionedProperty] over the nullable [backing] that reads null outside [versions]. */
fun <T> nullableVersionedProperty(backing: KMutableProperty0<T?>, vararg versions: String): ReadWriteProperty<Any?, T?> =
    VersionedProperty(backing, null, versions)

/** The extension-bound field of the HCI model, as [versionedProperty]. */
fun <T> extPropertyOrDefault(backing: KMutableProperty0<T>, default: T, vararg versions: String): ReadWriteProperty<Any?, T> =
    VersionedProperty(backing, default, versions)

/** The nullable extension-bound field of the HCI model, as [nullableVersionedProperty]. */
fun <T> extProperty(backing: KMutableProperty0<T?>, vararg versions: String): ReadWriteProperty<Any?, T?> =
    VersionedProperty(backing, null, versions)

/** Notes the model field [property] with its model [versions], as [Analytics.register] does. */
fun Analytics.registerProperty(property: KProperty0<*>, vararg versions: String) =
    register({ property.get() }, null, *versions)

/** Notes the model field [property] (or [default]) with its model [versions]. */
fun <T> Analytics.registerPropertyWithDefault(property: KProperty0<T>, default: T, vararg versions: String) =
    register({ property.get() }, default, *versions)

/** [versionedProperty] under the name HimMatchJourney calls it by. */
fun <T> versionedOrDefault(backing: KMutableProperty0<T>, default: T, vararg versions: String): ReadWriteProperty<Any?, T> =
    VersionedProperty(backing, default, versions)

/** [nullableVersionedProperty] under the name HimMatchJourney calls it by. */
fun <T> versioned(backing: KMutableProperty0<T?>, vararg versions: String): ReadWriteProperty<Any?, T?> =
    VersionedProperty(backing, null, versions)
