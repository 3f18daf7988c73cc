/*
 * Applies the mapper to each value and stores the result with setValue, which LiveData requires on
 * the main thread.
 */
package talnolor;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.MediatorLiveData;

public final class MappedValueSetter implements Function1 {
    public final MediatorLiveData target;
    public final Function1 mapper;

    public MappedValueSetter(MediatorLiveData valueHolder, Function1 function1) {
        this.target = valueHolder;
        this.mapper = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        this.target.setValue(this.mapper.invoke(obj));
        return Unit.INSTANCE;
    }
}
