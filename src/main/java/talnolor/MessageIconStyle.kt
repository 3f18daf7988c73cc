package talnolor

/**
 * The style of a message's icon and box. Every style has its own [MessageIconVariant] (see
 * `toMessageIconVariant`), so the five entries are all there is; [DEFAULT] names the one that a
 * message box without a given style shows.
 */
enum class MessageIconStyle {
    INFO,
    ERROR,
    WARNING,
    ATTRIBUTE,
    SUCCESS;

    companion object {
        /** The style of a message box for which none is given: an info message. */
        @JvmField
        val DEFAULT = INFO
    }
}
