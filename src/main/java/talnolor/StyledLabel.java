/*
 * Keeps the insets and visibility of one WindowInsetsCompat type, selected by key, in Compose
 * mutable state so readers recompose when they change. update copies both values from a
 * WindowInsetsCompat when the mask allows it. The padding methods return the stored edges
 * unchanged, ignoring density and layout direction, and equality and hashing use only key.
 */
package talnolor;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.WindowInsetsCompat;

public final class StyledLabel implements InsetsSource {

    public final String label;
    public final int key;

    /**
     * Holds the current InsetsValue, starting at EMPTY; under structural equality, writing a value
     * equal to the current one is not treated as a change.
     */
    public final MutableState styleState;

    /**
     * Starts true before any update.
     */
    public final MutableState visibleState;

    public StyledLabel(int i, String label) {
        this.key = i;
        this.label = label;
        this.styleState = SnapshotStateKt.mutableStateOf(InsetsValue.EMPTY, SnapshotStateKt.structuralEqualityPolicy());
        this.visibleState = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int calculateLeftPadding(DensityScope density, LayoutDirection layoutDirection) {
        // Left and right are returned unchanged, so no swap happens for right-to-left layouts.
        return getStyle().left;
    }

    @Override
    public final int calculateBottomPadding(DensityScope density) {
        return getStyle().bottom;
    }

    @Override
    public final int calculateRightPadding(DensityScope density, LayoutDirection layoutDirection) {
        return getStyle().right;
    }

    @Override
    public final int calculateTopPadding(DensityScope density) {
        return getStyle().top;
    }

    public final InsetsValue getStyle() {
        return (InsetsValue) this.styleState.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two labels with the same key are equal even if their label or state differ, which
            // matches hashCode.
            return (obj instanceof StyledLabel) && this.key == ((StyledLabel) obj).key;
        }
        return true;
    }

    // A mask of 0 updates unconditionally; otherwise only when it contains this key.
    public final void update(WindowInsetsCompat layoutInfo, int i) {
        int key = this.key;
        // E.g. key 2 updates under mask 3 because 2 & 3 is 2, and is skipped under mask 4.
        if (i == 0 || (i & key) != 0) {
            // The type's insets are converted to platform Insets and then to an InsetsValue.
            InsetsValue insets = InsetsValue.fromPlatform(layoutInfo.getInsets(key).toPlatformInsets());
            MutableState styleState = this.styleState;
            styleState.setValue(insets);
            Boolean visible = layoutInfo.isVisible(key);
            this.visibleState.setValue(visible);
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.key);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.label);
        sb.append('(');
        sb.append(getStyle().left);
        sb.append(", ");
        sb.append(getStyle().top);
        sb.append(", ");
        sb.append(getStyle().right);
        sb.append(", ");
        // Produces text of the form label(left, top, right, bottom) from the current state.
        return StringBuilderUtils.appendClosing(sb, getStyle().bottom, ')');
    }
}
