/*
 * Two behaviours chosen by mode: 0 stores the value as a FlagHolder's flag and returns Unit;
 * others return the params copied with the view model's current locations.
 */
package talnolor

class SwitchingLambda2(
    private val mode: Int,
    private val target: Any
) : (Any?) -> Any {
    override operator fun invoke(value: Any?): Any {
        return when (mode) {
            0 -> {
                (target as FlagHolder).flag = value as Boolean?
                Unit
            }
            else -> {
                val vm = target as RequestViewModel
                (value as TalnolorRequestParams).copy(vm.fromLocation.value, vm.toLocation.value)
            }
        }
    }
}
