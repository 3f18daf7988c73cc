package talnolor

/** What the home modules ask of the home screen. */
interface HomeModuleCallbacks
