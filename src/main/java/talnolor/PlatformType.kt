package talnolor

/**
 * The kind of a platform; hidden platforms are shown without a name.
 */
enum class PlatformType {
    UNKNOWN,
    HIDDEN,
}
