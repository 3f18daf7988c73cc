/*
 * Kind 0 fills in a float keyframe animation config; any other kind checks whether push_event has
 * at least one row.
 */
package talnolor

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.sqlite.SQLiteConnection

class ProbeFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind != 0) {
            return with(p1 as SQLiteConnection) {
                val statement = prepare("SELECT EXISTS(SELECT id FROM push_event LIMIT 1)")
                try {
                    // True only when a row comes back and its value is nonzero; the statement is
                    // closed in every case.
                    statement.step() && statement.getLong(0).toInt() != 0
                } finally {
                    statement.close()
                }
            }
        }
        (p1 as KeyframesSpec.KeyframesSpecConfig<Float>).apply {
            durationMillis = 1800
            // The value eases to 0 at 1000 ms, reaches 1 at 1567 ms, and the whole animation lasts
            // 1800 ms.
            0f at 1000 using FastOutSlowInEasing
            1f at 1567
        }
        return Unit
    }
}
