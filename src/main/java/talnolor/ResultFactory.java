/*
 * Builds a ResultFuture from the given string data.
 */
package talnolor;

public interface ResultFactory {
    ResultFuture createFuture(String data);
}
