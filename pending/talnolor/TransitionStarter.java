/*
 * Callback that switches the layout to layout 1, then clears the item's transitionPending flag,
 * and returns c5d.a.
 */
package talnolor;

import de.talnolor.ui.view.MagicalTransitionLayout;

public final class TransitionStarter implements a54 {
    public final MagicalTransitionLayout layout;
    public final BaseListItem item;

    public TransitionStarter(MagicalTransitionLayout magicalTransitionLayout, BaseListItem baseListItem) {
        this.layout = magicalTransitionLayout;
        this.item = baseListItem;
    }

    @Override
    public final Object invoke() {
        this.layout.setCurrentLayout(1);
        this.item.transitionPending = false;
        return c5d.a;
    }
}
