/*
 * Static helper that sets a RenderNode's vertical scale factor.
 */
package talnolor;

import android.graphics.RenderNode;

public final class RenderNodeUtils {
    public static void applyScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }
}
