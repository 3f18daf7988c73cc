package talnolor

/**
 * The app's main activity as the screens see it: it owns the screen navigation (see
 * [TalnolorBaseActivity]).
 */
typealias TalnolorActivity = TalnolorBaseActivity
