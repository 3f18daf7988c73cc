package talnolor

/** Marks a state that a screen shows, such as an [Outcome] (loading, error or a result time). */
interface UiState
