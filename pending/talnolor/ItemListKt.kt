/*
 * Renders a list of grid items as a column of rows with three cells per row, separating cells with
 * vertical dividers and rows with a spacer, divider and spacer. Each cell is drawn by ItemContent,
 * which shows an optional tinted icon above a styled text and makes the whole cell clickable. All
 * three functions follow the same pattern: open a restart group, skip the body when the inputs are
 * unchanged, otherwise emit content, and finally register a restart block holding the same
 * arguments so the runtime can rerun just that function. Each layout node is emitted in the same
 * order: create or reuse the node, then set the measure policy, composition locals, key hash and
 * modifier, then the children, then end the node.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.Modifier

/**
 * Takes no data of its own, so it can skip whenever `changed` is 0 and the composer reports
 * skipping; otherwise it emits one spacer.
 */
fun verticalSpacer(composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(-555832940)
    if (changed == 0 && restart.getSkipping()) {
        restart.skipToGroupEnd()
    } else {
        SpacerLayout.spacer(androidx.compose.foundation.layout.f.d(androidx.compose.foundation.layout.f.a_4, 12f), restart)
    }
    // A non-null scope gets SpacerRestart as the block that reruns this function on recomposition.
    val scopeUpdateScope = restart.endRestartGroup()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.updateBlock = SpacerRestart()
    }
}

fun ItemList(itemList: ArrayList<GridItem>, modifier: Modifier, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(1658087668)
    val usedModifier: Modifier
    // Skip check: with `changed` 0 and the same list instance, (2 or 0x30) and 0x13 gives 0x12,
    // which is 18, so the body is skipped if the composer allows it. A new list instance gives (4
    // or 0x30) and 0x13 = 0x10, and bit 0x01 in `changed` gives 0x13, and both of these force the
    // body to run.
    if ((((if (restart.changedInstance(itemList)) 4 else 2) or changed or 0x30) and 0x13) == 18 && restart.getSkipping()) {
        restart.skipToGroupEnd()
        // On the skip path the caller's modifier is kept so that the restart block receives it
        // unchanged.
        usedModifier = modifier
    } else {
        // On this path the column is built from the empty Modifier, and this same value is stored
        // in the restart block at the end.
        usedModifier = Modifier
        // Rows of three items each
        val rows = itemList.chunked(3)
        val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, AlignmentValues.Companion.startAligned, restart, 0)
        val keyHash = restart.compoundKeyHash
        val localMap = restart.getCurrentCompositionLocalMap()
        val columnModifier = androidx.compose.ui.c.c(usedModifier, restart)
        val nodeFactory = ComposeUiNode2.Companion.nodeFactory
        // The node is created on first composition and reused after that; the setters below then
        // apply the current values to it.
        restart.startReusableNode()
        if (restart.inserting) {
            restart.createNode(nodeFactory)
        } else {
            restart.useNode()
        }
        Updaters.set(restart, ComposeUiNode2.Companion.setMeasurePolicy, columnPolicy)
        Updaters.set(restart, ComposeUiNode2.Companion.setCompositionLocalMap, localMap)
        val setCompositeKeyHash = ComposeUiNode2.Companion.setCompositeKeyHash
        // The key hash is written only on insert or when the remembered hash differs, so an
        // unchanged node is not updated again.
        if (restart.inserting || restart.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, restart, keyHash, setCompositeKeyHash)
        }
        Updaters.set(restart, ComposeUiNode2.Companion.setModifier, columnModifier)
        restart.startReplaceGroup(1193193347)
        // Each chunk becomes its own Row node, centered vertically, which is opened and closed
        // inside this loop.
        rows.forEachIndexed { rowIndex, row ->
            val rowAlignment = AlignmentValues.Companion.centeredVertically
            val intrinsicSize = IntrinsicSize2.Min
            val rowBaseModifier = androidx.compose.foundation.layout.c.a()
            val rowPolicy = RowLayout.measurePolicy(Arrangements.start, rowAlignment, restart, 48)
            val rowKeyHash = restart.compoundKeyHash
            val rowLocalMap = restart.getCurrentCompositionLocalMap()
            val rowModifier = androidx.compose.ui.c.c(rowBaseModifier, restart)
            val rowNodeFactory = ComposeUiNode2.Companion.nodeFactory
            restart.startReusableNode()
            if (restart.inserting) {
                restart.createNode(rowNodeFactory)
            } else {
                restart.useNode()
            }
            Updaters.set(restart, ComposeUiNode2.Companion.setMeasurePolicy, rowPolicy)
            Updaters.set(restart, ComposeUiNode2.Companion.setCompositionLocalMap, rowLocalMap)
            val setRowKeyHash = ComposeUiNode2.Companion.setCompositeKeyHash
            if (restart.inserting || restart.rememberedValue() != rowKeyHash) {
                KeyHashes.update(rowKeyHash, restart, rowKeyHash, setRowKeyHash)
            }
            Updaters.set(restart, ComposeUiNode2.Companion.setModifier, rowModifier)
            restart.startReplaceGroup(2017175076)
            // Each cell is wrapped in a replace group so that a divider can be added or dropped
            // depending on its index.
            row.forEachIndexed { index, item ->
                restart.startReplaceGroup(2017176803)
                // There is a divider before every cell except the first, so a full row of three
                // has two dividers and a single-item row has none.
                if (index > 0) {
                    Dividers.vertical(null, 0f, restart, 0, 3)
                }
                restart.end(false)
                if (!(1.0f > 0.0)) {
                    InlineChecks.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // All cells have weight 1 with fill, so they share the row width equally: a third
                // each in a full row, and the whole width for the lone item in a 3-3-1 split.
                val weighted: Modifier = LayoutWeightElement(1.0f, true)
                val itemAlignment = AlignmentValues.Companion.topAligned
                ItemContent(item, weighted.then(VerticalAlignElement(itemAlignment)), restart, 0)
            }
            // These calls close the cell loop group and then the Row node; the second call passes
            // true because it closes a node.
            restart.end(false)
            restart.end(true)
            restart.startReplaceGroup(1193213518)
            // Separator between rows, not after the last one
            if (rowIndex < rows.size - 1) {
                verticalSpacer(restart, 0)
                Dividers.horizontal(DividerStyle.PLAIN, false, restart, 6, 2)
                verticalSpacer(restart, 0)
            }
            restart.end(false)
        }
        // These calls close the loop group and then the Column node opened before the loop.
        restart.end(false)
        restart.end(true)
    }
    val scopeUpdateScope = restart.endRestartGroup()
    if (scopeUpdateScope != null) {
        // The restart block holds usedModifier, not the incoming modifier, as its modifier
        // argument.
        scopeUpdateScope.updateBlock = ItemListRestart(itemList, usedModifier, changed)
    }
}

fun ItemContent(item: GridItem, modifier: Modifier, composer: Composer, changed: Int) {
    val restart = composer.startRestartGroup(1541212503)
    // The skip check is the same as in ItemList, except that the modifier adds 32 when it changed
    // and 16 when it did not. Only an unchanged item and an unchanged modifier produce 18.
    if ((((if (restart.changedInstance(item)) 4 else 2) or changed or (if (restart.changed(modifier)) 32 else 16)) and 0x13) == 18 && restart.getSkipping()) {
        restart.skipToGroupEnd()
    } else {
        val filledModifier = modifier.then(androidx.compose.foundation.layout.f.b)
        // The same 4f is passed to the padding call and used below as the spacing between icon and
        // text.
        val spacing = 4f
        val paddedModifier = androidx.compose.foundation.layout.e.d(filledModifier, 8f, spacing)
        restart.startReplaceGroup(5004770)
        // The click callback is remembered and rebuilt only when the item instance changes, so a
        // click always refers to the current item.
        val itemChanged = restart.changedInstance(item)
        var clickAction = restart.rememberedValue()
        val empty = Composer.Companion.Empty
        if (itemChanged || clickAction === empty) {
            clickAction = ItemClickAction(item)
            restart.updateRememberedValue(clickAction)
        }
        val onClick = clickAction as ClickCallback
        restart.end(false)
        val clickableModifier = androidx.compose.foundation.b.c(paddedModifier, false, null, null, onClick, 7)
        restart.startReplaceGroup(1849434622)
        // The semantics block does not depend on the item, so it is created once and then reused
        // from the remembered slot.
        var semanticsAction = restart.rememberedValue()
        if (semanticsAction === empty) {
            semanticsAction = ItemSemantics()
            restart.updateRememberedValue(semanticsAction)
        }
        val semanticsBlock = semanticsAction as SemanticsBlock
        restart.end(false)
        // The semantics block is applied on top of the clickable and padded modifier, and the
        // result becomes the column's modifier.
        val mergedModifier = SemanticsModifiers.semantics(clickableModifier, true, semanticsBlock)
        val horizontalAlignment = AlignmentValues.Companion.centeredHorizontally
        val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(spacing), horizontalAlignment, restart, 54)
        val keyHash = restart.compoundKeyHash
        val localMap = restart.getCurrentCompositionLocalMap()
        val columnModifier = androidx.compose.ui.c.c(mergedModifier, restart)
        val nodeFactory = ComposeUiNode2.Companion.nodeFactory
        restart.startReusableNode()
        if (restart.inserting) {
            restart.createNode(nodeFactory)
        } else {
            restart.useNode()
        }
        Updaters.set(restart, ComposeUiNode2.Companion.setMeasurePolicy, columnPolicy)
        Updaters.set(restart, ComposeUiNode2.Companion.setCompositionLocalMap, localMap)
        val setCompositeKeyHash = ComposeUiNode2.Companion.setCompositeKeyHash
        if (restart.inserting || restart.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, restart, keyHash, setCompositeKeyHash)
        }
        Updaters.set(restart, ComposeUiNode2.Companion.setModifier, columnModifier)
        // A direct icon takes priority. The resource id is used only when no icon is set, and when
        // both are null no image is drawn.
        var icon = item.icon
        restart.startReplaceGroup(-289270579)
        // Fall back to the icon resource when no icon is set
        if (icon == null) {
            val iconRes = item.iconRes
            icon = if (iconRes == null) {
                null
            } else {
                PainterResources.painterResource(restart, iconRes.toInt())
            }
        }
        restart.end(false)
        restart.startReplaceGroup(-289267761)
        // The icon is drawn with the theme's accent base color as its tint.
        if (icon != null) {
            val iconModifier = androidx.compose.foundation.layout.f.k(Modifier, 24f)
            restart.startReplaceGroup(1603375867)
            val colors = (restart.consume(ThemeLocals.theme) as ThemeValues).colors
            restart.end(false)
            val tint = colors.accent.base
            Images.image(icon, iconModifier, null, null, 0.0f, TintFilter(5, tint), restart, 432, 56)
        }
        restart.end(false)
        restart.startReplaceGroup(-289258132)
        restart.end(false)
        // A null text becomes an empty string, so the text node is emitted in every case.
        val text = item.text ?: ""
        val style = item.style
        // The style ordinal picks the color: 0 gives accent base, 1 gives neutral strong, and any
        // other ordinal throws.
        val textColor: Long = when (style.ordinal) {
            0 -> {
                restart.startReplaceGroup(-289251685)
                restart.startReplaceGroup(1603375867)
                val colors = (restart.consume(ThemeLocals.theme) as ThemeValues).colors
                restart.end(false)
                val color = colors.accent.base
                restart.end(false)
                color
            }
            1 -> {
                restart.startReplaceGroup(-289253612)
                restart.startReplaceGroup(1603375867)
                val colors = (restart.consume(ThemeLocals.theme) as ThemeValues).colors
                restart.end(false)
                val color = colors.neutral.strong
                restart.end(false)
                color
            }
            else -> throw BranchErrors.noBranchMatched(restart, -289255701, false)
        }
        // The same ordinal picks the typography: 0 gives body medium regular and 1 gives label
        // bold. Together with the color, style 1 therefore renders bold label text in neutral
        // strong.
        val textStyle = when (style.ordinal) {
            0 -> {
                restart.startReplaceGroup(-289245836)
                restart.startReplaceGroup(-1491712894)
                val typography = (restart.consume(ThemeLocals.theme) as ThemeValues).typography
                restart.end(false)
                val regularStyle = typography.styles.body.medium.regular
                restart.end(false)
                regularStyle
            }
            1 -> {
                restart.startReplaceGroup(-289247820)
                restart.startReplaceGroup(-1491712894)
                val typography = (restart.consume(ThemeLocals.theme) as ThemeValues).typography
                restart.end(false)
                val boldStyle = typography.styles.label.bold
                restart.end(false)
                boldStyle
            }
            else -> throw BranchErrors.noBranchMatched(restart, -289249945, false)
        }
        // These calls draw the text with the chosen style and color, then close the Column node.
        Texts.text(text, textStyle, null, textColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, restart, 0, 0, 131060)
        restart.end(true)
    }
    val scopeUpdateScope = restart.endRestartGroup()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.updateBlock = ItemContentRestart(item, modifier, changed)
    }
}
