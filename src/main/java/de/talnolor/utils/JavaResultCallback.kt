package de.talnolor.utils

/**
 * Receives the outcome of a Kotlin [Result] in Java code (see [notifyJava]).
 */
interface JavaResultCallback<T> {
    fun onSuccess(value: T)
    fun onFailure(error: Throwable)
}
