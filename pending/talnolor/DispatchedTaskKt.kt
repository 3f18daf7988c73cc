/*
 * Resumes a continuation with a task's taken state as a success or failure Result, optionally
 * setting up and then restoring the coroutine thread context around the resume.
 */
package talnolor

import kotlin.coroutines.Continuation

/**
 * Resumes the delegate continuation with the state of this task.
 */
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) kotlin.Result.failure(exception) else kotlin.Result.success(getSuccessfulResult<T>(state))

    if(useMode){
        // With useMode the delegate must be a DispatchedContinuation, or this cast throws.
        val udc = delegate as DispatchedContinuation<T>
        val dC = udc.h
        val context = dC.context
        val modeState = ThreadContextState.updateThreadContext(context, udc.j)
        // A scope is created only when the context has thread elements to update; the finally
        // block restores the context even if resumeWith throws.
        val updateScope = if (modeState != ThreadContextState.NO_THREAD_ELEMENTS) {
            CoroutineContextUtils.updateThreadContext(dC, context, modeState)
        } else null
        try {
            udc.h.resumeWith(result)
        } finally {
            // restore the thread context unless an undispatched completion still holds it
            updateScope?.let { updateScope ->
                if (updateScope.clearThreadContext()) {
                    ThreadContextState.restoreThreadContext(context, modeState)
                }
            } ?: ThreadContextState.restoreThreadContext(context, modeState)
        }
        return
    }
    delegate.resumeWith(result)
}
