/*
 * Receives a WorkSpec together with its ConstraintsState.
 */
package talnolor;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface WorkSpecCallback {
    void onWorkSpec(WorkSpec workSpec, ConstraintsState status);
}
