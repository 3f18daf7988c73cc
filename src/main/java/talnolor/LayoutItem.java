package talnolor;

/** An item of a list shown with its own layout. */
public interface LayoutItem {
    int getLayoutResId();
}
