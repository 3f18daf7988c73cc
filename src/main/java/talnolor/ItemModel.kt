package talnolor

/**
 * The model of one list item that a [ModelHolder] state wraps; the first commit shows no fields of
 * it.
 */
open class ItemModel
