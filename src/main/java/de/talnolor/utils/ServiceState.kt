package de.talnolor.utils

/**
 * Map a [ServiceState] to another [ServiceState] with different data type
 *
 * @param [transform] a function to convert from the old data type to the new data type
 */
fun <T, R> ServiceState<T>.map(transform: (T) -> R): ServiceState<R> {
    // Loading and Failure keep optional data, so transform only runs when data is present.
    return when (this) {
        is ServiceState.Loaded -> ServiceState.Loaded(transform(data))
        is ServiceState.Loading -> ServiceState.Loading(data?.let(transform))
        is ServiceState.Failure -> ServiceState.Failure(cause, data?.let(transform))
    }
}
