package talnolor

/** The lines that a text section lists under its title. */
class ItemList(val items: List<String>)
