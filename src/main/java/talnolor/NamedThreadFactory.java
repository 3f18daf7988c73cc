/*
 * Creates threads through the platform default factory. Each task is wrapped together with this
 * factory's priority and thread policy, and each thread is named with the prefix plus a running
 * count.
 */
package talnolor;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread factory that names its threads with a prefix and a running number.
 */
public final class NamedThreadFactory implements ThreadFactory
{

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String namePrefix;
    public final StrictMode.ThreadPolicy threadPolicy;
    /**
     * Counts from 0, so the first thread is named with the prefix followed by "Thread #0".
     */
    public final AtomicLong threadCounter = new AtomicLong();
    public final int priority;

    public NamedThreadFactory(
            String namePrefix,
            int priority,
            StrictMode.ThreadPolicy threadPolicy)
    {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        final var t = defaultFactory.newThread(new PriorityRunnable(this, r));
        // Locale.ROOT keeps the number in ASCII digits whatever the device locale is.
        t.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCounter.getAndIncrement()));
        return t;
    }
}
