package talnolor

/** Told the result of an asynchronous request (a permission request, a load) once it is there. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
