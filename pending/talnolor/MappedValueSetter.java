package talnolor;

/**
 * Maps the input through the mapper and stores the result in the target.
 */
public final class MappedValueSetter implements c54 {
    public final ValueHolder target;
    public final c54 mapper;

    public MappedValueSetter(ValueHolder valueHolder, c54 function1) {
        this.target = valueHolder;
        this.mapper = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        this.target.setValue(this.mapper.invoke(obj));
        return c5d.a;
    }
}
