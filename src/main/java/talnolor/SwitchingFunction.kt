package talnolor

import de.talnolor.utils.DimensionRect

/**
 * Dispatches on [kind]: 0 and 1 invoke the wrapped function, any other kind applies
 * the given [DimensionRect] as map padding.
 */
class SwitchingFunction(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {

        when (kind) {
            0 -> {

                // Kind 0 ignores the argument and only runs the wrapped function.
                return (target as () -> Any?).invoke()
            }

            1 -> {

                // Kind 1 requires a TriggerEvent argument; any other type fails with a cast
                // exception before the function runs.
                arg as TriggerEvent
                return (target as () -> Any?).invoke()
            }



            else -> {

                val args = arg as DimensionRect
                val instance = target as MapScreenFragment

                // The rect is resolved against the fragment's context, so the fragment must be
                // attached here.
                val r = args.get(instance.requireContext())
                instance.setMapPadding(r.left, r.top, r.right, r.bottom)
                return Unit
            }
        }

    }
}
