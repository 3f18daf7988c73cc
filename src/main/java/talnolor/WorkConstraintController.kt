/*
 * Gates background work that asks for storage-not-low: only specs with that requirement are
 * affected, and they count as constrained while the tracked value is false. The reason is reported
 * as 9.
 */
package talnolor

import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class WorkConstraintController(tracker: ConstraintTracker<Boolean>) : BaseConstraintController<Boolean>(tracker) {
    @JvmField
    val constraintTypeId: Int = 9

    override val reason: Int
        get() = constraintTypeId

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow()
    }

    /**
     * False from the tracker means constrained, and true lets the work run.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }

}
