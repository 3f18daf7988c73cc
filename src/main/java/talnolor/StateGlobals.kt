package talnolor

/**
 * Builds a new state; a [StateUpdateBlock] runs a block on it that yields the [StateUpdateResult].
 */
interface StateBuilder

/** The result of building a state: the [id] under which it is recorded in [StateGlobals.states]. */
open class StateUpdateResult(val id: Int)

/** An immutable set of state ids; [add] gives a new set that also holds the id. */
class StateIdSet private constructor(private val ids: Set<Int>) {
    constructor() : this(emptySet())

    fun add(id: Int): StateIdSet = if (id in ids) this else StateIdSet(ids + id)

    operator fun contains(id: Int): Boolean = id in ids

    val size: Int get() = ids.size
}

/** The ids of the states built so far; read and written under [lock]. */
object StateGlobals {
    val lock = Any()

    var states: StateIdSet = StateIdSet()
}
