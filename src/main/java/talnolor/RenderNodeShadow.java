/*
 * Static helper that sets a render node's spot shadow color.
 */
package talnolor;

import android.graphics.RenderNode;

public final class RenderNodeShadow
{
    public static void setSpotShadowColor(RenderNode renderNode, int color)
    {
        renderNode.setSpotShadowColor(color);
    }
}
