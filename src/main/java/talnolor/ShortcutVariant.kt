package talnolor

/** The look of a shortcut of the design system; [DEFAULT] is the only one offered. */
enum class ShortcutVariant { DEFAULT }
