/*
 * Holds the callbacks and anchor rectangle of a text context menu and keeps its items in sync.
 * updateMenuItem adds an item that has a callback but is missing from the menu, and removes an
 * item whose callback is null but is still present. addMenuItem maps the item's ordinal to a title
 * string.
 */
package talnolor;

import android.os.Build;
import android.view.Menu;

import androidx.compose.ui.R;
import androidx.compose.ui.geometry.Rect;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextMenuHelper {

    public final Function0<Unit> listener;
    public Rect rect;
    public Function0<Unit> onCopy;
    public Function0<Unit> onPaste;
    public Function0<Unit> onCut;
    public Function0<Unit> onSelectAll;
    public Function0<Unit> onAutofill;

    public ContextMenuHelper(Function0<Unit> listener) {
        // The anchor rectangle starts as the zero rectangle and every action callback starts null.
        Rect zero = Rect.Companion.getZero();
        this.listener = listener;
        this.rect = zero;
        this.onCopy = null;
        this.onPaste = null;
        this.onCut = null;
        this.onSelectAll = null;
        this.onAutofill = null;
    }

    public static void addMenuItem(Menu menu, TextMenuItem item) {
        int i;
        int ordinal = item.ordinal();
        if (ordinal == 0) {
            i = android.R.string.copy;
        } else if (ordinal == 1) {
            i = android.R.string.paste;
        } else if (ordinal == 2) {
            i = android.R.string.cut;
        } else if (ordinal == 3) {
            i = android.R.string.selectAll;
        } else if (ordinal == 4) {
            // Up to API 26 the Compose UI library's own autofill string is used; newer versions
            // use the platform's string.
            if (Build.VERSION.SDK_INT <= 26) {
                i = R.string.autofill;
            } else {
                i = android.R.string.autofill;
            }
        } else {
            // Any ordinal outside 0 to 4 throws.
            throw new NoWhenBranchMatchedException();
        }
        // The item goes into group 0 with the item's own id and order. Show-as-action flag 1 shows
        // it as an action when there is room.
        menu.add(0, item.id, item.order, i).setShowAsAction(1);
    }

    public static void updateMenuItem(Menu menu, TextMenuItem item, Function0 callback) {
        int i = item.id;
        // Both branches check findItem, so repeated calls never add a duplicate and never remove
        // an item that is already gone.
        if (callback != null && menu.findItem(i) == null) {
            addMenuItem(menu, item);
        } else if (callback == null && menu.findItem(i) != null) {
            menu.removeItem(i);
        }
    }
}
