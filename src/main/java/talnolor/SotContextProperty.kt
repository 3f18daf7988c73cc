package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reflective property reference to _sotCtxt on the given result, for code that needs a KProperty.
 */
public class SotContextProperty(result: Counter) : MutablePropertyReference0Impl(
    result,
    Counter::class.java,
    "_sotCtxt",
    "get_sotCtxt()Lde/talnolor/hci/model/HCISOTContext;",
    0
) {
    /**
     * The receiver is always the Counter passed to the constructor, so the cast holds.
     */
    override fun get(): Any? = (this.receiver as Counter)._sotCtxt

    override fun set(value: Any?) {
        (this.receiver as Counter)._sotCtxt = value as SotContext?
    }
}
