/*
 * Disposable handle whose dispose does nothing, shared as a single instance.
 */
package talnolor;

import kotlinx.coroutines.DisposableHandle;

public final class NonDisposableHandle2 implements DisposableHandle
{
    public static final NonDisposableHandle2 INSTANCE = new NonDisposableHandle2();

    @Override
    public final void dispose()
    {
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof NonDisposableHandle2))
        {
            return false;
        }
        // Any instance counts as equal, which matches the constant hash code.
        return true;
    }

    @Override
    public final int hashCode()
    {
        return 207988788;
    }

    @Override
    public final String toString()
    {
        // Gives a fixed name for logs and debugging.
        return "NonDisposableHandle";
    }
}
