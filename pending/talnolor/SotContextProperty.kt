package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reflective property reference to _sotCtxt on the given result, for code that needs a KProperty.
 */
public class SotContextProperty(result: ResultData) : MutablePropertyReference0Impl(
    result,
    ResultData::class.java,
    "_sotCtxt",
    "get_sotCtxt()Lde/talnolor/hci/model/HCISOTContext;",
    0
) {
    /**
     * The receiver is always the ResultData passed to the constructor, so the cast holds.
     */
    override fun get(): Any? = (this.receiver as ResultData)._sotCtxt

    override fun set(value: Any?) {
        (this.receiver as ResultData)._sotCtxt = value as HCISOTContext?
    }
}
