package talnolor;

import android.widget.EditText;

/** A view host whose input views label it for accessibility. */
public abstract class LabelledInputHost {
    public final InputViews inputViews = new InputViews();

    public static final class InputViews {
        public EditText inputEditText;
    }
}
