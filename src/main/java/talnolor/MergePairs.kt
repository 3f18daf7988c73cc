/*
 * Merges two accessibility actions. Label and action are each taken from current when non-null and
 * otherwise from fallback, so the two fields may come from different inputs.
 */
package talnolor

import androidx.compose.ui.semantics.AccessibilityAction

internal object MergePairs : Function2<AccessibilityAction<*>?, AccessibilityAction<*>, AccessibilityAction<*>> {
  public override operator fun invoke(current: AccessibilityAction<*>?, fallback: AccessibilityAction<
      *>): AccessibilityAction<*> {
    val name: String? = current?.label ?: fallback.label
    val value: Function<Boolean>? = current?.action ?: fallback.action
    return AccessibilityAction(name, value)
  }
}
