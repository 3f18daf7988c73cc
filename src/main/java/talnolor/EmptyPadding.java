/*
 * Single shared instance of a Padding subclass that adds no members of its own.
 */
package talnolor;

public final class EmptyPadding
  extends Padding
{
  public static final EmptyPadding INSTANCE = new EmptyPadding();
}
