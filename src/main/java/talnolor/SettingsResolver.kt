package talnolor

/** The user's display settings: time format, dark mode, length units and decimal separator. */
interface SettingsResolver {
    val use24HourFormat: Boolean
    val useDarkMode: Boolean
    val imperialLengthUnits: Boolean
    val decimalSeparator: String
}
