/*
 * Static helper that calls discardDisplayList on the given RenderNode.
 */
package talnolor;

import android.graphics.RenderNode;

public final class RenderNodeHelper {

    public static void releaseDisplayList(RenderNode node) {
        node.discardDisplayList();
    }
}
