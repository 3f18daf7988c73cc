/*
 * Non-emptiness check chosen by kind: 0 tests a List, any other kind tests a nullable String, and
 * null gives false.
 */
package talnolor

import android.text.TextUtils

class EmptyCheckPredicate(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (value as List<*>).isEmpty().not()
        else -> TextUtils.isEmpty(value as String?).not()
    }
}
