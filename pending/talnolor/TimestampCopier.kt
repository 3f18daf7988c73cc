/*
 * Each call reads the State and returns a new PackedValue holding its raw value.
 */
package talnolor

import androidx.compose.runtime.State

class TimestampCopier(
    val holder: State<PackedValue>
) : () -> PackedValue {
    override fun invoke(): PackedValue {
        return PackedValue(holder.value.raw)
    }
}
