package talnolor;

/**
 * Thread ids, as {@link ThreadAwareHolder} keys its values by them.
 */
public final class ThreadIds {
    private ThreadIds() {
    }

    /** The id of the calling thread. */
    public static long current() {
        return Thread.currentThread().getId();
    }
}
