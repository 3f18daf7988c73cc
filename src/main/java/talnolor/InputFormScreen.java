package talnolor;

import android.view.View;
import androidx.fragment.app.Fragment;

/** A screen with a form whose submit button is enabled by its input. */
public abstract class InputFormScreen extends Fragment {
    public View submitButton;
}
