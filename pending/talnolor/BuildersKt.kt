/*
 * Builds and starts coroutines, and URL-decodes query parameters. The launch and async builders
 * merge the scope with the context, pick a lazy or eager coroutine object from the start mode, and
 * start it with the block. The WithDefaults variants read a bit mask: bit 1 swaps the context for
 * EmptyCoroutineContext and bit 2 forces DEFAULT. runBlocking parks the calling thread and drains
 * an event loop until its coroutine completes. withContext compares the old and new contexts to
 * run the block in place, dispatched, or undispatched.
 */
package talnolor

import java.util.concurrent.locks.LockSupport

fun asyncWithDefaults(
    scope: CoroutineScope,
    context: CoroutineContext,
    block: Function2<Any?, Any?, Any?>,
    mask: Int,
): DeferredCoroutine<Any?> {
    val lazyStart = CoroutineStart.LAZY
    var coroutineContext = context
    // For example, mask 3 sets both bits, so the coroutine gets an empty context and a DEFAULT
    // start.
    if ((mask and 1) != 0) {
        coroutineContext = EmptyCoroutineContext
    }
    // A given start is always lazy, only the default one is not
    val start = if ((mask and 2) != 0) CoroutineStart.DEFAULT else lazyStart
    val newContext = CoroutineContextUtils.newCoroutineContext(scope, coroutineContext)
    // Only a LAZY start builds the lazy variant, which also receives the block; the eager variant
    // gets the block only through start below.
    val coroutine: DeferredCoroutine<Any?> = if (start == lazyStart) {
        LazyDeferredCoroutine(newContext, block)
    } else {
        DeferredCoroutine(newContext, true, true)
    }
    // The coroutine is passed both as the start target and as the receiver of the block.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Each name and each of its values is URL-decoded, in the order of names(). A name whose getAll
 * returns null is appended with an empty list.
 */
fun decodeParameters(parameters: ParameterValues): QueryParameters {
    val builder: ValuesBuilder = QueryParametersBuilder()
    for (name in parameters.names()) {
        val values: Iterable<String> = parameters.getAll(name) ?: EmptyList
        val decodedName = UrlDecoding.decodeComponent(0, 0, 15, name)
        val decodedValues = ArrayList<String>(CollectionSizes.sizeOrDefault(values, 10))
        for (value in values) {
            decodedValues.add(UrlDecoding.decodeComponent(0, 0, 11, value))
        }
        builder.appendAll(decodedName, decodedValues)
    }
    val values: Map<String, List<String>> = builder.values
    return QueryParametersImpl(values)
}

/**
 * LAZY selects LazyStandaloneCoroutine and every other start selects StandaloneCoroutine;
 * start(...) then runs or defers the block according to start.
 */
fun launch(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    block: Function2<Any?, Any?, Any?>,
): StandaloneCoroutine {
    val newContext = CoroutineContextUtils.newCoroutineContext(scope, context)
    val coroutine = if (start == CoroutineStart.LAZY) {
        LazyStandaloneCoroutine(newContext, block)
    } else {
        StandaloneCoroutine(newContext, true, true)
    }
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * For example, mask 2 keeps context but ignores the start argument and uses DEFAULT.
 */
fun launchWithDefaults(
    scope: CoroutineScope,
    context: CoroutineContext,
    start: CoroutineStart,
    block: Function2<Any?, Any?, Any?>,
    mask: Int,
): StandaloneCoroutine {
    return launch(
        scope,
        if ((mask and 1) != 0) EmptyCoroutineContext else context,
        if ((mask and 2) != 0) CoroutineStart.DEFAULT else start,
        block
    )
}

/**
 * Without an interceptor, a thread event loop from EventLoopHolder joins the context. With one,
 * the thread-local loop, which may be null, is only pumped. In both cases the default dispatcher
 * is added if the folded context still has no interceptor.
 */
fun runBlocking(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? {
    val currentThread = Thread.currentThread()
    val interceptorKey = ContinuationInterceptor.Key
    val interceptor = context.get(interceptorKey)
    val emptyContext = EmptyCoroutineContext
    val eventLoop: EventLoop?
    var newContext: CoroutineContext
    if (interceptor == null) {
        eventLoop = EventLoopHolder.getEventLoop()
        newContext = CoroutineContextUtils.foldCopies(emptyContext, context.plus(eventLoop), true)
        val defaultDispatcher = CoroutineDispatchers.DEFAULT
        if (newContext !== defaultDispatcher && newContext.get(interceptorKey) == null) {
            newContext = newContext.plus(defaultDispatcher)
        }
    } else {
        eventLoop = EventLoopHolder.localEventLoop.get()
        newContext = CoroutineContextUtils.foldCopies(emptyContext, context, true)
        val defaultDispatcher = CoroutineDispatchers.DEFAULT
        if (newContext !== defaultDispatcher && newContext.get(interceptorKey) == null) {
            newContext = newContext.plus(defaultDispatcher)
        }
    }
    val blocking = BlockingCoroutine<Any?>(newContext, currentThread, eventLoop)
    blocking.start(CoroutineStart.DEFAULT, blocking, block)
    val blockingEventLoop = blocking.eventLoop
    // The use count is raised before the loop and lowered in finally, so it stays balanced if the
    // loop throws.
    blockingEventLoop?.incrementUseCount(false)
    try {
        while (true) {
            // processNextEvent gives the time the thread may park. With no event loop,
            // Long.MAX_VALUE parks the thread until it is unparked.
            val parkNanos = blockingEventLoop?.processNextEvent() ?: Long.MAX_VALUE
            if (blocking.isCompleted()) {
                break
            }
            LockSupport.parkNanos(blocking, parkNanos)
            // Thread.interrupted also clears the flag. The interrupt becomes a cancellation, and
            // the loop still runs until the coroutine really completes.
            if (Thread.interrupted()) {
                blocking.cancelCoroutine(InterruptedException())
            }
        }
    } finally {
        blockingEventLoop?.decrementUseCount(false)
    }
    // A FailedCompletion state rethrows its cause; any other final state is the result.
    val state = JobStates.unbox(CoroutineJob.STATE_UPDATER.get(blocking))
    val failure = state as? FailedCompletion
    if (failure != null) {
        throw failure.cause
    }
    return state
}

fun runBlockingInEmptyContext(block: Function2<Any?, Any?, Any?>): Any? {
    return runBlocking(EmptyCoroutineContext, block)
}

fun withContext(
    context: CoroutineContext,
    block: Function2<Any?, Any?, Any?>,
    continuation: Continuation<Any?>,
): Any? {
    val oldContext = continuation.context
    // A plain plus is enough when CopyableElementCheck finds nothing to copy; otherwise the
    // copyable elements are folded into oldContext.
    val newContext = if (!(context.fold(false, CopyableElementCheck()) as Boolean)) {
        oldContext.plus(context)
    } else {
        CoroutineContextUtils.foldCopies(oldContext, context, false)
    }
    // A cancelled job fails here, before any branch starts the block.
    JobChecks.ensureActive(newContext)
    val result: Any?
    if (newContext === oldContext) {
        val scopeCoroutine = ScopeCoroutine<Any?>(continuation, newContext)
        result = UndispatchedStart.startUndispatchedOrReturn(scopeCoroutine, true, scopeCoroutine, block)
    } else {
        val interceptorKey = ContinuationInterceptor.Key
        // A new interceptor means a dispatch. The block is created with dispatched as its
        // completion, then intercepted and resumed with Unit.
        if (newContext.get(interceptorKey) != oldContext.get(interceptorKey)) {
            val dispatched = DispatchedCoroutine<Any?>(continuation, newContext)
            try {
                DispatchedResumption.resumeCancellableWith(
                    CoroutineCreation.intercepted(CoroutineCreation.createUnintercepted(dispatched, dispatched, block)),
                    Unit
                )
            } catch (e: Throwable) {
                DispatchFailures.resumeAndThrow(dispatched, e)
                throw NullPointerException()
            }
            // 0: undecided, 1: suspended, 2: resumed
            var decided: Any? = null
            val decisionUpdater = DispatchedCoroutine.DECISION
            // This races the dispatched block. If the decision is still 0 and the CAS to 1 wins,
            // the caller suspends. If the block has already resumed (2), its state is returned or
            // its failure rethrown. A lost CAS rereads the decision.
            while (true) {
                val decision = decisionUpdater.get(dispatched)
                if (decision != 0) {
                    if (decision != 2) {
                        throw IllegalStateException("Already suspended")
                    }
                    decided = JobStates.unbox(CoroutineJob.STATE_UPDATER.get(dispatched))
                    if (decided is FailedCompletion) {
                        throw decided.cause
                    }
                    break
                }
                if (decisionUpdater.compareAndSet(dispatched, 0, 1)) {
                    decided = CoroutineMarkers.COROUTINE_SUSPENDED
                    break
                }
            }
            result = decided
        } else {
            // The interceptor is the same but other elements changed, so the block runs on this
            // thread. The thread context is updated first and restored in finally, whether the
            // block returns, suspends or throws.
            val undispatched = UndispatchedCoroutine<Any?>(continuation, newContext)
            val undispatchedContext = undispatched.context
            val oldValue = ThreadContexts.updateThreadContext(undispatchedContext, null)
            result = try {
                UndispatchedStart.startUndispatchedOrReturn(undispatched, true, undispatched, block)
            } finally {
                ThreadContexts.restoreThreadContext(undispatchedContext, oldValue)
            }
        }
    }
    return result
}
