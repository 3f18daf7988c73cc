/*
 * Holds a soft keyboard controller plus keyboard actions that must be assigned before being read,
 * and an optional focus manager.
 */
package talnolor

class KeyboardActionsHolder(
   val provider: SoftKeyboardController
) : KeyboardActionsScope {
   lateinit var keyboardActions: KeyboardActionSet
   var focusManager: IndexPredicate? = null
}
