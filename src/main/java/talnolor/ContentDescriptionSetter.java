package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.view.View;

/**
 * Function callback that casts its argument to String and sets it as the view's content
 * description.
 */
public final class ContentDescriptionSetter implements Function1 {
    public final View view;

    public ContentDescriptionSetter(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        this.view.setContentDescription((String) obj);
        // Returns the shared unit result expected by the Function1 interface.
        return Unit.INSTANCE;
    }
}
