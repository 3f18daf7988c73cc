package talnolor

/** Takes each new list of items to show. */
fun interface ListConsumer<T> {
    fun submit(list: List<T>)
}

/** Owns the consumer that the lists it loads are handed to; null while nothing shows them. */
interface ListOwner {
    val listConsumer: ListConsumer<*>?
}
