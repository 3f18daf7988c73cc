/*
 * vs3 subclass owning its own uh9. bindMapLayers passes the composer, slot reader and callbacks
 * straight to that instance's b.
 */
package talnolor;

public final class ToolbarMapDelegate extends vs3 {

    public final uh9 mapViewModel = new uh9();

    public final void bindMapLayers(jq composer, xkb slotReader, cla callbacks) {
        mapViewModel.b(composer, slotReader, callbacks);
    }
}
