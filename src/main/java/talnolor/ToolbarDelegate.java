/*
 * Abstract base made mostly of single-letter hooks. Eleven methods are abstract and must be
 * implemented; every other method by default does nothing, returns false or returns null.
 * ToolbarLayoutParams adds a gravity field to margin layout params, and ToolbarCallback declares
 * one method.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ToolbarDelegate {
    public void A(boolean z) {
    }

    public void B(CharSequence title) {
    }

    /**
     * Returns null by default, so callers get no ActionMode unless a subclass overrides this
     * method.
     */
    public androidx.appcompat.view.ActionMode C(androidx.appcompat.view.ActionMode.Callback callback) {
        return null;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public void c(boolean z) {
    }

    public abstract View d();

    public abstract int e();

    public Context f() {
        return null;
    }

    public boolean g() {
        return false;
    }

    public void h() {
    }

    public void i() {
    }

    public boolean j(int i, KeyEvent keyEvent) {
        return false;
    }

    public boolean k(KeyEvent keyEvent) {
        return false;
    }

    public boolean l() {
        return false;
    }

    public abstract void m(ColorDrawable colorDrawable);

    public abstract void n(int i);

    public abstract void o(View view);

    public abstract void p(View view, ToolbarLayoutParams toolbarLayoutParams);

    public void q(boolean z) {
    }

    public abstract void r(boolean z);

    public abstract void s(int i);

    public abstract void t(boolean z);

    public abstract void u(boolean z);

    public abstract void v();

    public void w(float f) {
    }

    public void x(int i) {
    }

    public void y(Drawable drawable) {
    }

    public void z(boolean z) {
    }

    /**
     * The gravity default depends on the constructor. Width and height give 8388627, and copying
     * another ToolbarLayoutParams takes its gravity. A plain ViewGroup.LayoutParams gives 0, and
     * the AttributeSet form leaves the field at the int default of 0.
     */
    public static class ToolbarLayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        public ToolbarLayoutParams(int width, int height) {
            super(width, height);
            this.gravity = 8388627;
        }

        public ToolbarLayoutParams(ToolbarLayoutParams source) {
            // The cast selects the MarginLayoutParams super constructor, so margins are copied
            // along with width and height.
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = 0;
            this.gravity = source.gravity;
        }

        public ToolbarLayoutParams(ViewGroup.LayoutParams source) {
            // Only width and height come from a plain LayoutParams source; margins and gravity
            // start at zero.
            super(source);
            this.gravity = 0;
        }

        public ToolbarLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public interface ToolbarCallback {
        void a();
    }
}
