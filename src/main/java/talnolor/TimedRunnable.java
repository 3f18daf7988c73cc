/*
 * Abstract runnable that carries a time value and a flag, which default to 0 and false.
 */
package talnolor;

public abstract class TimedRunnable implements Runnable
{
    public long time;
    public boolean flag;

    public TimedRunnable()
    {
        this(0L, false);
    }

    public TimedRunnable(long delay, boolean flag)
    {
        this.time = delay;
        this.flag = flag;
    }
}
