package talnolor;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final MainHandler handler;

    public MainThreadExecutor() {
        this.handler = new MainHandler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    @Override
    public void execute(final Runnable runnable) {
        this.handler.post(runnable);
    }
}
