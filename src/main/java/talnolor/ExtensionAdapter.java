/*
 * Non-final implementation of Extension with no members of its own.
 */
package talnolor;

public class ExtensionAdapter
implements Extension {
}
