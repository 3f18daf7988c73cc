/*
 * Declares an empty final subclass of k0 with no members of its own.
 */
package talnolor;

public final class AppShell extends k0 {
}
