/*
 * Clears the render effect of a RenderNode by setting it to null.
 */
package talnolor;

import android.graphics.RenderNode;

public final class RenderEffectReset {
    public static void reset(RenderNode renderNode) {
        renderNode.setRenderEffect(null);
    }
}
