package de.talnolor.model

/**
 * The display state of a connection's sections, which all section views read ([Section.state]);
 * a new state is stored there before the views are refreshed.
 */
class SectionState
