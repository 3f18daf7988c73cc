/*
 * Holds animation constants built once at class load: a default spring, a spring with a zero first
 * parameter, and a shared DefaultAnimationSpec.
 */
package talnolor;

public final class AnimationSpecs2 {
    public static final DefaultAnimationSpec defaultAnimationSpec;
    public static final SpringSpec defaultSpring = new SpringSpec(0.4f, 0.2f);
    public static final SpringSpec noBounceSpring;

    static {
        SpringSpec spring = new SpringSpec(0.0f, 0.2f);
        noBounceSpring = spring;
        new SpringSpec(0.4f, 1.0f);
        defaultAnimationSpec = new DefaultAnimationSpec();
    }

}
