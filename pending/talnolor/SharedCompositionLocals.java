/*
 * Holds one static ln9, created once at class load by FragmentUtils.createLocal from a tv9 built
 * with 0.
 */
package talnolor;

public final  class SharedCompositionLocals implements ald {
    public static final ln9 LocalCompositionDefaults = FragmentUtils.createLocal(new tv9(0));
}
