/*
 * Thread factory whose threads are named fonts-androidx and set their own Android process priority
 * to 10 when they start.
 */
package talnolor;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {

    public static final class FontThread extends Thread {
        public final int mPriority;

        public FontThread(Runnable runnable) {
            super(runnable, "fonts-androidx");
            this.mPriority = 10;
        }

        @Override
        public final void run() {
            // The priority is set inside run, so it applies to the new thread itself, not to the
            // thread that created it.
            android.os.Process.setThreadPriority(this.mPriority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new FontThread(runnable);
    }
}
