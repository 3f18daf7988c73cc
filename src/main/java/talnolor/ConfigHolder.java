package talnolor;

/**
 * Immutable wrapper around one adapter callback passed in at construction.
 */
public final class ConfigHolder {
    public final ComposeHolder.AdapterCallback config;

    public ConfigHolder(ComposeHolder.AdapterCallback configProvider) {
        this.config = configProvider;
    }
}
