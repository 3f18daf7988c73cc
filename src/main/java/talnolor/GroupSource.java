/*
 * Gives access to a single GroupData through getGroup.
 */
package talnolor;

public interface GroupSource {
    GroupData getGroup();
}
