/*
 * Immutable pair of a non-null RequestKey and an int code; a null key makes the constructor throw.
 */
package talnolor;

public final class ResultHolder
{
    public final RequestKey request;
    public final int code;
    public ResultHolder(RequestKey rid, int c)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNull(rid);
        request = rid;
        code = c;
    }
}
