/*
 * Immutable pair of a ScreenActions and an ActionTrigger, both set once in the constructor.
 */
package talnolor;

public final class PairHolder {
    public final ScreenActions actions;
    public final ActionTrigger trigger;

    public PairHolder(ScreenActions actions, ActionTrigger trigger) {
        this.actions = actions;
        this.trigger = trigger;
    }
}
