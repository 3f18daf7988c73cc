package talnolor

/**
 * Function shared by two lambdas, selected by [kind]:
 * kind 0 returns the string form of a converter registration's `a` member;
 * any other kind takes a FormatArgsBuilder and does nothing.
 */
class ConverterNameFunction(private val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The cast throws ClassCastException if kind does not match the argument's type.
            0 -> (p1 as io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig.ConverterRegistration)
                .a.toString()
            else -> {
                // This only checks the argument type, and nothing is called on the builder.
                p1 as de.talnolor.utils.FormatArgsBuilder
                Unit
            }
        }
    }
}
