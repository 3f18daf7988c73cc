package de.talnolor.shortcuts

/**
 * What a launcher shortcut opens; stored by name in the ShortcutCandidate table.
 */
enum class ShortcutType {
    /** A location the user often travels to. */
    LOCATION,

    /** A trip search the user often makes, named by its destination. */
    CONNECTION
}
