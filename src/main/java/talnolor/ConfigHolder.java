package talnolor;

/**
 * Immutable wrapper around one adapter callback passed in at construction.
 */
public final class ConfigHolder {
    public final ComposeHolder.AdapterCallback config;

    /** The configuration string held beside the callback; null until set. */
    public String _cfgString;

    public ConfigHolder(ComposeHolder.AdapterCallback configProvider) {
        this.config = configProvider;
    }
}
