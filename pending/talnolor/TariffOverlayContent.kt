/*
 * Composable body for a text field. It emits one layout node measured by a TextFieldMeasurePolicy
 * built from the field state. Then it adds the selection toolbar and handles and, in cursor mode,
 * the cursor handle. Emitting the node follows the Compose node protocol in a fixed order: start a
 * reusable node, create or reuse it, set the measure policy, composition locals, key hash and
 * modifier, then end the node. When Compose reports that nothing changed, the whole group is
 * skipped.
 */
package talnolor

import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier

class TariffOverlayContent(
    val manager: TextFieldSelectionManager,
    val state: LegacyTextFieldState,
    val showHandleAndMagnifier: Boolean,
    val readOnly: Boolean,
    val onTextLayout: (TextLayoutResult) -> Unit,
    val value: TextFieldValue,
    val offsetMapping: OffsetMapping,
    val density: Density,
    val policyFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 of p2 and whether its low two bits equal 2 tell the composer whether this group
        // must run; if not, it skips to the group end.
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            val measurePolicy = TextFieldMeasurePolicy(state, onTextLayout, value, offsetMapping, density, policyFlags)
            val compositeKeyHash = p1.compositeKeyHash
            val localMap = p1.currentCompositionLocalMap
            val modifier = ComposedModifierKt.materializeModifier(Modifier, p1)
            val factory = ComposeUiNode.Constructor
            // The node can only be emitted through a UI applier; otherwise composition is reported
            // as invalid.
            if (p1.applier == null) {
                Composables.invalidApplier()
            }
            p1.startReusableNode()
            // A new node is built with the factory on first insertion; on recomposition the
            // existing node is reused.
            if (p1.inserting) {
                p1.createNode(factory)
            } else {
                p1.useNode()
            }
            Updater.set(p1, ComposeUiNode.SetMeasurePolicy, measurePolicy)
            Updater.set(p1, ComposeUiNode.SetResolvedCompositionLocals, localMap)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value.
            if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashUpdater.update(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.set(p1, ComposeUiNode.SetModifier, modifier)
            p1.endNode()
            // Handles are only shown while the field is attached and handles are allowed
            val showHandles = state.handleState != HandleState.None &&
                    state.layoutCoordinates != null &&
                    state.layoutCoordinates!!.isAttached &&
                    showHandleAndMagnifier
            CoreTextFieldKt.SelectionToolbarAndHandles(manager, showHandles, p1, 0)
            // The cursor handle needs cursor mode, an editable field and handles allowed.
            if (state.handleState == HandleState.Cursor && !readOnly && showHandleAndMagnifier) {
                p1.startReplaceGroup(-7167858)
                CoreTextFieldKt.TextFieldCursorHandle(manager, p1, 0)
                p1.endReplaceGroup()
            } else {
                // An empty replace group under its own key keeps the group structure matching when
                // the cursor branch is not taken.
                p1.startReplaceGroup(-7090978)
                p1.endReplaceGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
