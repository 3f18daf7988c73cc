/*
 * Property reference to ConfigHolder._cfgString on the bound receiver; get and set cast the
 * receiver and then read or write the field.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class ConfigStringProperty(receiver: ConfigHolder) : MutablePropertyReference0Impl(
    receiver, ConfigHolder::class.java, "_cfgString", "get_cfgString()Ljava/lang/String;", 0
) {

    override fun get(): Any? {
        return (receiver as ConfigHolder)._cfgString
    }

    /**
     * A non-null value that is not a String makes this cast throw a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ConfigHolder)._cfgString = value as String?
    }

}
