package talnolor

// origin 0 resets the filter values, any other origin yields the parent fragment
class ResetOrParentFragmentAction(val originObjectWhen0: BaseFragment, val origin: Int) : kotlin.jvm.functions.Function0<Any> {
    /**
     * Each cast throws ClassCastException if the object does not match its origin.
     */
    override fun invoke(): Any {
        when (origin) {
            0 -> {
                (originObjectWhen0 as ConnectionFilterFragment).viewModel.setFilterValues(EmptyFilterValues)
                return Unit
            }
            else -> return (originObjectWhen0 as ParentFragmentProvider).requireParentFragment()
        }
    }
}
