package talnolor

/**
 * The items of the text selection menu, in menu order; [id] is the menu item id and [order] its
 * place in the menu.
 */
enum class TextMenuItem {
    COPY, PASTE, CUT, SELECT_ALL, AUTOFILL;

    @JvmField
    val id: Int = ordinal

    @JvmField
    val order: Int = id
}
