package talnolor

/** The receiver of the content of a level-3 section. */
interface SectionLvl3Scope
