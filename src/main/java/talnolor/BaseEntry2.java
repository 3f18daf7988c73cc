/*
 * Abstract entry base with serial version zero; it passes null to its superclass.
 */
package talnolor;

public abstract class BaseEntry2 extends BaseEntry implements EntryContract
{
    public static final int serialVersion;

    static
    {
        serialVersion = 0;
    }

    protected BaseEntry2()
    {
        super(null);
    }
}
