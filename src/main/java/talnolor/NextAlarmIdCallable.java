/*
 * Hands out alarm manager ids from the work database's preference table: each call returns the
 * stored id and stores its successor for the next call.
 */
package talnolor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import java.util.concurrent.Callable;

public final class NextAlarmIdCallable implements Callable {
    public final IdGenerator holder;

    @Override
    public final Object call() {
        WorkDatabase workDatabase = holder.workDatabase;
        int nextId = 0;
        Long storedValue = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
        // A missing preference counts as 0, so the first call returns 0 and stores 1.
        int currentId = storedValue != null ? (int) storedValue.longValue() : 0;
        // wraps around to 0 after Integer.MAX_VALUE
        if (currentId != Integer.MAX_VALUE) {
            nextId = currentId + 1;
        }
        // The value returned is the one read, not the one just written.
        workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", Long.valueOf(nextId)));
        return currentId;
    }

    public NextAlarmIdCallable(IdGenerator holder) {
        this.holder = holder;
    }
}
