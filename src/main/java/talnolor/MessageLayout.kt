package talnolor

/** How a message banner takes its width: the full width of its parent, or only what its content needs. */
enum class MessageLayout { FULL_WIDTH, WRAP_CONTENT }
