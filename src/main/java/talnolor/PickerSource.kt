package talnolor

/**
 * The screen a picker belongs to, which takes what is picked in it.
 */
interface PickerSource
