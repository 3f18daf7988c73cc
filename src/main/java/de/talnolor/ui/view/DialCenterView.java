package de.talnolor.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The centre of a dial. */
public class DialCenterView extends FrameLayout {
    public DialCenterView(Context context) {
        super(context);
    }
}
