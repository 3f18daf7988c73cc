package talnolor

/** The factory made for one [FactoryInput]. */
class ChangedFactory(val input: FactoryInput)
