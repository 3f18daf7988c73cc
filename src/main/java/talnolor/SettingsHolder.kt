package talnolor

/** Holds the settings in force, replaced by [SettingsSetter]. */
class SettingsHolder {
    @JvmField var current: SettingsSnapshot? = null
}

/** The settings at one moment. */
class SettingsSnapshot
