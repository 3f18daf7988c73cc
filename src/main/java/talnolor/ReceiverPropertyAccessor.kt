/*
 * A mutable property reference bound to a JourneyRequestParams or a LocationRequestParams
 * instance, reading and writing _reqJourneyDetails or _locX respectively.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ReceiverPropertyAccessor : MutablePropertyReference0Impl {

    constructor(params: JourneyRequestParams) : super(
        params,
        JourneyRequestParams::class.java,
        "_reqJourneyDetails",
        "get_reqJourneyDetails()Z",
        0
    )

    constructor(params: LocationRequestParams) : super(
        params,
        LocationRequestParams::class.java,
        "_locX",
        "get_locX()Ljava/lang/Integer;",
        0
    )

    /**
     * Any receiver that is not JourneyRequestParams is cast to LocationRequestParams, which throws
     * for other types.
     */
    override fun get(): Any? = when (receiver) {
        is JourneyRequestParams -> (receiver as JourneyRequestParams)._reqJourneyDetails
        else -> (receiver as LocationRequestParams)._locX
    }

    override fun set(value: Any?) {
        // The value must be Boolean? for journey params and Int? for location params, or the cast
        // throws.
        when (receiver) {
            is JourneyRequestParams -> (receiver as JourneyRequestParams)._reqJourneyDetails = value as Boolean?
            else -> (receiver as LocationRequestParams)._locX = value as Int?
        }
    }
}
