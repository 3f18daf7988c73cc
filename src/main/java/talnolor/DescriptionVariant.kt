package talnolor

/** The variants of a headline's description offered in the headline's property set. */
enum class DescriptionVariant { DEFAULT }
