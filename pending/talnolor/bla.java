/*
 * Interface extending androidx.compose.ui.d.b that adds one call taking a StateHolder3 node.
 */
package talnolor;

public interface bla extends androidx.compose.ui.d.b {
    void attachNode(StateHolder3 node);
}
