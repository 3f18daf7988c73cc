/*
 * Measures ConstraintLayout widgets through one shared a record held in b. Method a fills that
 * record with a widget's two behaviors, n() and k(), and the level. It passes the record to the
 * measurer, then copies e, f, h and g back onto the widget. Method b resizes a container while
 * keeping its minimums, then sets the optimization level on c and calls M(). Method c gathers into
 * a_4 the children that have MATCH_CONSTRAINT on either axis.
 */
package talnolor;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class uy {
    public final pv1 c;
    public final ArrayList<ov1> a_4 = new ArrayList<>();
    public final a b = new a();

    public uy(pv1 container) {
        this.c = container;
    }

    public final boolean a(int level, b measurer, ov1 widget) {
        ov1.a[] behaviors = widget.T;
        this.b.a = behaviors[0];
        this.b.b = behaviors[1];
        this.b.c = widget.n();
        this.b.d = widget.k();
        this.b.i = false;
        this.b.j = level;
        boolean horizontalMatch = this.b.a == ov1.a.MATCH_CONSTRAINT;
        boolean verticalMatch = this.b.b == ov1.a.MATCH_CONSTRAINT;
        // A ratio applies only to a MATCH_CONSTRAINT axis with X above 0.
        boolean horizontalRatio = horizontalMatch && widget.X > 0.0f;
        boolean verticalRatio = verticalMatch && widget.X > 0.0f;
        // Such an axis with s equal to 4 reaches the measurer as FIXED; for example
        // MATCH_CONSTRAINT, X = 1.5 and s[0] = 4 gives FIXED.
        if (horizontalRatio && widget.s[0] == 4) {
            this.b.a = ov1.a.FIXED;
        }
        if (verticalRatio && widget.s[1] == 4) {
            this.b.b = ov1.a.FIXED;
        }
        ((ConstraintLayout.b) measurer).b(widget, this.b);
        widget.J(this.b.e);
        widget.G(this.b.f);
        widget.D = this.b.h;
        widget.D(this.b.g);
        // i was set to false above, so the result is true only if the measurer set it; j is reset
        // to 0 because the record is reused by the next call.
        this.b.j = 0;
        return this.b.i;
    }

    public final void b(pv1 container, int optimizationLevel, int width, int height) {
        container.getClass();
        int minWidth = container.c0;
        int minHeight = container.d0;
        // The minimums are zeroed while J and G run, then restored with negatives clamped, so -5
        // becomes 0 and 12 stays 12.
        container.c0 = 0;
        container.d0 = 0;
        container.J(width);
        container.G(height);
        if (minWidth < 0) {
            container.c0 = 0;
        } else {
            container.c0 = minWidth;
        }
        if (minHeight < 0) {
            container.d0 = 0;
        } else {
            container.d0 = minHeight;
        }
        // This writes to the field c, not to the container argument.
        this.c.t0 = optimizationLevel;
        this.c.M();
    }

    public final void c(pv1 container) {
        // Cleared first, so the list holds only this call's matches.
        this.a_4.clear();
        int size = container.q0.size();
        for (int i = 0; i < size; i++) {
            ov1 widget = container.q0.get(i);
            ov1.a[] behaviors = widget.T;
            if (behaviors[0] == ov1.a.MATCH_CONSTRAINT || behaviors[1] == ov1.a.MATCH_CONSTRAINT) {
                this.a_4.add(widget);
            }
        }
        // Set after the scan whether or not any child matched.
        container.s0.b = true;
    }

    public interface b {
    }

    public static final class a {
        public ov1.a a;
        public ov1.a b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int g;
        public boolean h;
        public boolean i;
        public int j;
    }
}
