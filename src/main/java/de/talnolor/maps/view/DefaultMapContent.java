package de.talnolor.maps.view;

import android.widget.ImageView;

/**
 * The default controls shown over a map screen, such as the live map button whose icon follows
 * the live map state.
 */
public class DefaultMapContent {
    /** Read by the map's click listeners before they act, so that this class is initialized first. */
    public static int v;

    /** The button that switches the live map on and off. */
    public final ImageView liveMapButton;

    /** Told when the user acts on these controls; none set, a click does nothing. */
    public talnolor.MapContentListener contentListener;

    public DefaultMapContent(ImageView liveMapButton) {
        this.liveMapButton = liveMapButton;
    }
}
