package talnolor

/** The owner of a lifecycle that pickers and lists bind their observers to. */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
