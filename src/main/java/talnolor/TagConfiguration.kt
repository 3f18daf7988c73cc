package talnolor

/** What the coloured product tag of a product item holds: its icon and label, or its icon only (the label then follows it). */
enum class TagConfiguration { ICON_AND_LABEL, ICON_ONLY }
