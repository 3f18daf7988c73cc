package talnolor

// Shared lambda class: 0 is an empty semantics block, any other value checks for via locations.

class ConfigLambda(private val i: Int) : (Any?) -> Any {
    override fun invoke(o: Any?): Any = when (i) {
        // Any value but 0 casts the argument to TalnolorRequestParams and throws for other types.
        0 -> Unit
        else -> !(o as TalnolorRequestParams).viaLocations.filterNotNull().isEmpty()
    }
}
