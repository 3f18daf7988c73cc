/*
 * Publishes a value to LiveData, wrapped in a new Event each time it runs.
 */
package talnolor;

import androidx.lifecycle.MutableLiveData;
import de.talnolor.utils.livedata.Event;

public final class PostEventRunnable implements Runnable
{
    public final MutableLiveData liveData;
    public final Object value;

    public PostEventRunnable(MutableLiveData liveData, Object value)
    {
        this.liveData = liveData;
        this.value = value;
    }

    @Override
    public final void run()
    {
        // setValue must run on the main thread.
        liveData.setValue(new Event(value));
    }
}
