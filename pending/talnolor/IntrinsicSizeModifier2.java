/*
 * Derives all four intrinsic sizes from the single measure method. Each default wraps the scope
 * and the measurable, with the layout direction of the scope, and reads one side of the returned
 * result. Width queries pass ConstraintsKt.b(0, n, 7) and read getWidth. Height queries pass
 * ConstraintsKt.b(n, 0, 13) and read a(). Min and max differ only in the IntrinsicMinMax tag given
 * to DefaultIntrinsicMeasurable.
 */
package talnolor;

public interface IntrinsicSizeModifier2 extends DelegatableNode {
    default int minIntrinsicWidth(final IntrinsicMeasureScope intrinsicMeasureScope, final IntrinsicMeasurable intrinsicMeasurable, final int n) {
        return this.measure(new IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), new DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width), ConstraintsKt.b(0, n, 7)).getWidth();
    }

    default int maxIntrinsicWidth(final IntrinsicMeasureScope intrinsicMeasureScope, final IntrinsicMeasurable intrinsicMeasurable, final int n) {
        return this.measure(new IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), new DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width), ConstraintsKt.b(0, n, 7)).getWidth();
    }

    default int maxIntrinsicHeight(final IntrinsicMeasureScope intrinsicMeasureScope, final IntrinsicMeasurable intrinsicMeasurable, final int n) {
        return this.measure(new IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), new DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height), ConstraintsKt.b(n, 0, 13)).a();
    }

    default int minIntrinsicHeight(final IntrinsicMeasureScope intrinsicMeasureScope, final IntrinsicMeasurable intrinsicMeasurable, final int n) {
        return this.measure(new IntrinsicsMeasureScope(intrinsicMeasureScope, intrinsicMeasureScope.getLayoutDirection()), new DefaultIntrinsicMeasurable(intrinsicMeasurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height), ConstraintsKt.b(n, 0, 13)).a();
    }

    /**
     * This is the only abstract method. The four defaults call it with wrapped arguments, so it
     * must return a result for constraints built from a single size n.
     */
    MeasureResult measure(final MeasureScopeReceiver p0, final Measurable p1, final long p2);
}
