package talnolor

/** The factory that every [FactoryEntry] shares. */
class UnchangedFactory private constructor() {
    companion object {
        val instance = UnchangedFactory()
    }
}
