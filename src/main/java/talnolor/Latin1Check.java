package talnolor;

import kotlin.jvm.functions.Function1;

public final class Latin1Check implements Function1
{
    public static final Latin1Check INSTANCE = new Latin1Check();
    @Override
    public final Object invoke(Object value)
    {
        char c = (Character) value;
        return c >= '\u0000' && c < '\u0100';
    }
}
