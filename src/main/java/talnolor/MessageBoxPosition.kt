package talnolor

/** Where the message boxes of the message box preview sit. */
enum class MessageBoxPosition { DEFAULT }
