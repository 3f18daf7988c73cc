/*
 * Plain holder of an id, an enabled flag, and an optional label and description.
 */
package talnolor

class RecordKey(@JvmField val id: String,
    @JvmField val enabled: Boolean,
    @JvmField val label: String?,
    @JvmField val description: String?
)
