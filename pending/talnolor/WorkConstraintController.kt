package talnolor

import androidx.work.impl.model.WorkSpec

class WorkConstraintController(tracker: WorkConstraintTracker) : BaseConstraintController<Boolean>(tracker) {
    @JvmField
    val constraintTypeId: Int = 9

    override fun getConstraintType(): Int {
        return constraintTypeId
    }

    /**
     * Work is governed by this controller only when the constraint flag on its spec is set.
     */
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.f
    }

    /**
     * Work stays constrained while the tracked value is false.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }

}
