package talnolor

/** The size of a design-system button. */
enum class ButtonIcon { SMALL, MEDIUM, DEFAULT }

/** The colour state of a design-system button. */
enum class ButtonIconTint { DEFAULT }

/** The progress shown on a design-system button. */
class ButtonIconProgress
