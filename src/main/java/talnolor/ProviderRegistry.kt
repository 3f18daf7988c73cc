package talnolor

/** Where providers are kept; [ProviderHolder] holds the default one. */
interface ProviderRegistry {
    interface Provider
}
