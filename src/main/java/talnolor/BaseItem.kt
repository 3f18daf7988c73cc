package talnolor

/** The base of the app's list items. */
open class BaseItem
