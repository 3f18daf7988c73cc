package talnolor;

import androidx.lifecycle.MutableLiveData;

/** A model that posts its current value to {@link #liveValue} when refreshed. */
public abstract class RefreshableModel<T> {
    public final MutableLiveData<T> liveValue = new MutableLiveData<>();

    public abstract T currentValue();
}
