/*
 * Single-method contract for something that can be cancelled.
 */
package talnolor;

public interface Cancellable {
   void cancel();
}
