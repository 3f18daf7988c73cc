/*
 * A list adapter base whose subclasses build a dial center view from a given view.
 */
package talnolor;

import android.view.View;
import android.widget.BaseAdapter;

import de.talnolor.ui.view.DialCenterView;

public abstract class DialCenterAdapter extends BaseAdapter {

    public abstract DialCenterView createDialCenterView(View view);
}
