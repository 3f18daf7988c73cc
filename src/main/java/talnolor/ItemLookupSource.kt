package talnolor

/** Gives access to a container whose pool holds items by index. */
interface ItemLookupSource {
    val container: Container

    interface Container {
        val pool: Pool
    }

    interface Pool {
        fun itemAt(index: Int): Any?
    }
}
