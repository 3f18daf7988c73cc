/*
 * Brings a DragAndDropLayout's indicators in line with dragActive. While a drag is active, both
 * indicators are attached if missing and shown at alpha 0. Otherwise every offset and touch
 * coordinate is reset to 0, the hover and drag references are cleared, and both indicators are
 * hidden. The layout is redrawn at the end.
 */
package talnolor;

import de.talnolor.ui.draganddrop.DragAndDropLayout;

public final class LayoutVisibilityRunnable implements Runnable {
    public final DragAndDropLayout layout;

    public LayoutVisibilityRunnable(DragAndDropLayout dragAndDropLayout) {
        this.layout = dragAndDropLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DragAndDropLayout dragAndDropLayout = this.layout;
        if (dragAndDropLayout.dragActive) {
            // indexOfChild returns -1 for a view that is not a child, so each indicator is added
            // at most once.
            if (dragAndDropLayout.indexOfChild(dragAndDropLayout.topIndicator) == -1) {
                dragAndDropLayout.addView(dragAndDropLayout.topIndicator);
            }
            if (dragAndDropLayout.indexOfChild(dragAndDropLayout.bottomIndicator) == -1) {
                dragAndDropLayout.addView(dragAndDropLayout.bottomIndicator);
            }
            // 0 is View.VISIBLE; with alpha 0 the indicators take part in layout yet draw nothing.
            dragAndDropLayout.topIndicator.setVisibility(0);
            dragAndDropLayout.bottomIndicator.setVisibility(0);
            dragAndDropLayout.topIndicator.setAlpha(0.0f);
            dragAndDropLayout.bottomIndicator.setAlpha(0.0f);
        } else {
            dragAndDropLayout.scrollOffset = 0.0f;
            dragAndDropLayout.scrollDelta = 0.0f;
            dragAndDropLayout.dragOffsetY = 0.0f;
            dragAndDropLayout.dragOffsetX = 0.0f;
            dragAndDropLayout.touchY = 0.0f;
            dragAndDropLayout.touchX = 0.0f;
            dragAndDropLayout.touchStartY = 0.0f;
            dragAndDropLayout.touchStartX = 0.0f;
            dragAndDropLayout.hoverItem = null;
            dragAndDropLayout.hoverView = null;
            dragAndDropLayout.draggedItem = null;
            dragAndDropLayout.draggedView = null;
            // 8 is View.GONE, so the hidden indicators take no space.
            dragAndDropLayout.topIndicator.setVisibility(8);
            dragAndDropLayout.bottomIndicator.setVisibility(8);
        }
        // Only in mode 3 does the drop hint follow dragActive; in other modes its visibility is
        // left as it is.
        if (dragAndDropLayout.mode == 3) {
            dragAndDropLayout.dropHintView.setVisibility(dragAndDropLayout.dragActive ? 0 : 8);
        }
        dragAndDropLayout.invalidate();
    }
}
