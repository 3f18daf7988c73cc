/*
 * Holds the suspended state of HomeModuleSearch.search. On resumption it stores the result and
 * calls search again with itself, so execution continues from the saved label.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.home.view.HomeModuleOneFieldSearchController", f = "HomeModuleOneFieldSearchController.kt", l = 60, m = "search")
public final class HomeSearchContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HomeModuleSearch controller;

    public HomeSearchContinuation(HomeModuleSearch homeSearchController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = homeSearchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells search that this continuation is being resumed, so search
        // reuses this object instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        // The argument is null because the resumed call works from the state kept in this
        // continuation.
        return HomeModuleSearch.search(this.controller, null, this);
    }
}
