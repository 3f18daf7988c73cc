/*
 * Keeps the suspended state of the push-pause view model's pauseAboToday call. Each resume stores
 * the value, sets the resume flag and calls pauseAboToday again with this continuation.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.ui.notification.viewmodel.PushPauseViewModel", f = "PushPauseViewModel.kt", l = 42, m = "pauseAboToday")
public final class PauseAboTodayContinuation extends ContinuationImpl
{
    public final PushPauseViewModel viewModel;
    public Object result;
    public int label;

    public PauseAboTodayContinuation(PushPauseViewModel viewModel, ContinuationImpl continuation)
    {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // The sign bit tells the callee to reuse this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.pauseAboToday(false, this);
    }
}
