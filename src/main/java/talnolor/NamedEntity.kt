package talnolor

/** Holds a name, read and written through [StationBoardProperty]. */
class NamedEntity {
    lateinit var _name: String
}
