/*
 * Observable base model holding view, layout and animation state objects. Each instance gets fresh
 * objects, with layout and animation enabled.
 */
package talnolor;

import java.util.Observable;

public abstract class ObservableModel extends Observable
{
    public ViewStateData viewState;
    public LayoutConfig layoutState;
    public AnimationConfig animationState;

    public ObservableModel()
    {
        viewState = new ViewStateData();
        layoutState = new LayoutConfig();
        animationState = new AnimationConfig();

        layoutState.enabled = true;
        animationState.enabled = true;
    }
}
