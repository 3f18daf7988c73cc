/*
 * Two-method contract with no arguments or results: start and stop.
 */
package talnolor;

public interface Startable {
    void stop();

    void start();
}
