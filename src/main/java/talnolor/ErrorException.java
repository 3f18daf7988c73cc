/*
 * Checked exception that carries only an integer error code and no message.
 */
package talnolor;

public final class ErrorException extends Exception
{
    public final int code;

    public ErrorException(int code)
    {
        this.code = code;
    }
}
