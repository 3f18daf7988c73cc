/*
 * Stores a Float argument as the task's current step, truncated toward zero; for example, 2.9f
 * becomes 2 and -1.5f becomes -1.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatToIntAction implements Function1 {
    public final AnimateLiveJourneysTask task;

    public FloatToIntAction(AnimateLiveJourneysTask task) {
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        this.task.currentStep = Integer.valueOf((int) ((Float) obj).floatValue());
        return Unit.INSTANCE;
    }
}
