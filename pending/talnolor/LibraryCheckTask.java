package talnolor;

public final class LibraryCheckTask extends InitTask {
    public LibraryCheckTask(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final Object execute(SuspendHandle<? super VoidResult> continuation) {
        if (FeatureFlags.isEnabled(FeatureFlags.Kind.LIB)) {
            FeatureFlags.get(LibraryInfo.class);
        }
        return VoidResult.INSTANCE;
    }
}
