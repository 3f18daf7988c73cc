/*
 * Exposes the `_bfAndroidStart` field of one BfSettings instance as a mutable property reference
 * that reads and writes through that receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class BfAndroidStartReference(settings: BfSettings) : MutablePropertyReference0Impl(settings, BfSettings::class.java, "_bfAndroidStart", "get_bfAndroidStart()Ljava/lang/String;", 0) {
    override fun get() = (receiver as BfSettings)._bfAndroidStart
    override fun set(value: Any?) { (receiver as BfSettings)._bfAndroidStart = value as String? }
}
