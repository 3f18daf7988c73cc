package talnolor;

/** Hosts the scenes whose animation progress {@link AnimationState} keeps. */
public interface SceneHost {
}
