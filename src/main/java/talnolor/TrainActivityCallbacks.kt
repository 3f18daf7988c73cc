package talnolor

/**
 * Marks the screen that shows the journey the user travels on ("My train"), as against the
 * details of any other journey.
 */
interface TrainActivityCallbacks
