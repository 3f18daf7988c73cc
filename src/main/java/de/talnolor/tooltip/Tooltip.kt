package de.talnolor.tooltip

import android.view.View

/** A hint shown once on a screen ([Type.SCREEN]) or at a view or menu item ([Type.TARGETED]). */
class Tooltip(val key: String, val type: Type, val target: View?, val itemId: Int, val text: CharSequence?, val order: Int) {
    enum class Type { SCREEN, TARGETED }
}

/** The tooltips a screen has shown, by key; a dismissed one is taken out. */
class TooltipBuilder {
    val tooltips = mutableListOf<Tooltip>()

    fun addTooltip(key: String, type: Tooltip.Type, target: View?, itemId: Int, text: CharSequence?, order: Int, anchor: View?) {
        if (tooltips.none { it.key == key }) tooltips.add(Tooltip(key, type, target, itemId, text, order))
    }

    fun show(key: String, type: Tooltip.Type, target: View?, itemId: Int, text: CharSequence?, order: Int, anchor: View?) =
        addTooltip(key, type, target, itemId, text, order, anchor)

    fun dismiss(key: String) {
        tooltips.removeAll { it.key == key }
    }
}
