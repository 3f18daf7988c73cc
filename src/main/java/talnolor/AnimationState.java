/*
 * Mutable holder tying a scene host to an index and transition data.
 */
package talnolor;

public final class AnimationState {
    public final SceneHost host;
    public int index;
    public InputChange transitionData;

    public AnimationState(SceneHost host) {
        this.host = host;
    }
}
