/*
 * Every instance equals every other and hashes to zero, so any two compare equal; toString reports
 * fixed null fields.
 */
package talnolor

class CustomAccessibilityAction {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomAccessibilityAction) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "CustomAccessibilityAction(label=null, action=null)"
    }
}
