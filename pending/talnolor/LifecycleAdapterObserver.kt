package talnolor

class LifecycleAdapterObserver(

    private val generatedAdapter: GeneratedLifecycleAdapter
) : LifecycleChangeObserver {


    override fun onStateChanged(source: LifecycleHolder, event: ComponentLifecycle.Change) {
        // dispatch is called twice for every lifecycle change, so anything it triggers runs twice
        // per event.
        generatedAdapter.dispatch()
        generatedAdapter.dispatch()
    }
}
