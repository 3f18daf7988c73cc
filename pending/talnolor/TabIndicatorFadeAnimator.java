/*
 * Positions a tab indicator drawable horizontally under one tab view and fades it, switching from
 * view to view2 when the offset f reaches 0.5.
 */
package talnolor;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFadeAnimator extends com.google.android.material.tabs.a {
    @Override
    public final void b(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        RectF bounds = com.google.android.material.tabs.a.a(tabLayout, f < 0.5f ? view : view2);
        // The two branches swap their end values 1 and 0 at f = 0.5, the same point where the
        // bounds switch views.
        float alpha = f < 0.5f ? Interpolation.lerp(1.0f, 0.0f, 0.0f, 0.5f, f) : Interpolation.lerp(0.0f, 1.0f, 0.5f, 1.0f, f);
        // Only left and right follow the chosen view; top and bottom keep the drawable's current
        // bounds.
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        // Scales alpha to the 0..255 range of setAlpha and truncates it, so 0.5 gives 127.
        drawable.setAlpha((int) (alpha * 255.0f));
    }
}
