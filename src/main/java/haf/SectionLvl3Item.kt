package haf

/** One line of a level-3 section: its [text]. */
class SectionLvl3Item(val text: CharSequence)
