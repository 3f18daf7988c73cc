package de.talnolor.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.events.R;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.EventResourceProvider;
import de.talnolor.utils.StringUtils;

import haf.Event;

/**
 * Shows one event as a clickable row with its name, a line with the time and place, and an image.
 * setEvent fills the views: it uses the event's image URL when there is one and an icon from
 * EventResourceProvider otherwise.
 */
public class EventView extends RelativeLayout {

    public TextView nameView;
    public TextView locationView;
    public OnlineImageView imageView;

    public Event event;

    public EventView(Context context) {
        super(context);

        // Inflates straight into this layout, so the lookups below find the child views.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_event, this, true);
        nameView = (TextView) findViewById(R.id.event_name);
        locationView = (TextView) findViewById(R.id.location_name);
        imageView = (OnlineImageView) findViewById(R.id.online_image);

        setClickable(true);
    }

    public void setEllipsizeLines(boolean ellipsizeAfterOneLine) {
        // true limits both text lines to one line each.
        nameView.setSingleLine(ellipsizeAfterOneLine);
        locationView.setSingleLine(ellipsizeAfterOneLine);
    }

    public void setEvent(Event event) {
        this.event = event;

        nameView.setText(event.getName());
        // Combines the formatted event time and the location name in a string resource. The event
        // must have a location.
        locationView.setText(getResources().getString(R.string.haf_event_text_location,
                StringUtils.getNiceTime(getContext(), event.getTime()),
                event.getLocation().getName()));

        if (event.getImageUrl() != null) {
            // Remote images are loaded with resizing turned on.
            imageView.setResizeBitmap(true);
            imageView.setImageUrl(event.getImageUrl());
        } else {
            // Without a URL, a local icon chosen for the event is shown instead.
            imageView.setImageDrawable(new EventResourceProvider(getContext()).getIcon(event));
        }
    }
}
