/*
 * Dismiss lambda that notifies the owner first and then closes the dialog state.
 */
package talnolor

import kotlin.jvm.internal.Lambda

public class DismissAction2(public val dialog: DialogState, public val owner: DialogOwner) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.onDismiss()
        // This step is skipped if onDismiss throws.
        DialogStates.close(dialog)
    }
}
