/*
 * Lazily yields one of two objects, chosen by kind. Kind 0 gives the toolbar delegate of the host
 * screen's activity; any other kind gives the notice text view.
 */
package talnolor;

import android.widget.TextView;

import de.talnolor.app.notice.NoticeView;
import de.talnolor.style.R;

public final class LazyViewOrActivity implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final Object target;

    public LazyViewOrActivity(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Every kind other than 0 takes the default branch and casts target to NoticeView, so a
        // mismatched target throws ClassCastException.
        switch (this.kind) {
            default: {
                return (TextView) ((NoticeView)this.target).findViewById(R.id.text_notice);
            }
            case 0: {
                // requireActivity throws when the screen is not attached. An activity that is not
                // a BaseActivity yields null instead of a delegate.
                final androidx.fragment.app.FragmentActivity activity = ((ActivityBoundScreen)this.target).requireActivity();
                BaseActivity baseActivity;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity)activity;
                }
                else {
                    baseActivity = null;
                }
                if (baseActivity == null) {
                    return null;
                }
                return baseActivity.getToolbarDelegate();
            }
        }
    }
}
