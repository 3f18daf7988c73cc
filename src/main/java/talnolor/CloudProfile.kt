package talnolor

/**
 * The profile of the user logged in to the cloud (or the trial profile while nobody is logged in).
 */
class CloudProfile
