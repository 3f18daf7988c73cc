/*
 * Exposes one int size through getSize.
 */
package talnolor;

public interface Sized
{
  int getSize();
}
