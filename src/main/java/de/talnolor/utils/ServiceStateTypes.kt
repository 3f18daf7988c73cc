package de.talnolor.utils

/**
 * The state of data served by a service: still loading (maybe with earlier data), loaded, or
 * failed (maybe with earlier data).
 */
sealed class ServiceState<out T> {
    data class Loading<out T>(val data: T? = null) : ServiceState<T>()
    data class Loaded<out T>(val data: T) : ServiceState<T>()
    data class Failure<out T>(val cause: Throwable, val data: T? = null) : ServiceState<T>()
}
