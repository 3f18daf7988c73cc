package talnolor;

public interface ResultMapper2<T>
{
    /**
     * Builds one value from the given parameters.
     */
    T map(ParameterSet parameters);
}
