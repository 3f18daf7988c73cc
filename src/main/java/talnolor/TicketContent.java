/*
 * Ticket content made of a header, a list of items, a holder and a label, with a mutable Builder
 * that carries the same four fields.
 */
package talnolor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TicketContent {
    public static final int DEFAULT_FLAGS;
    public final ContentHeader header;
    public final List<ContentItem> items;
    public final ContentHolder holder;
    public final String label;

    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public TicketContent(ContentHeader header, List<ContentItem> items, ContentHolder holder, String label) {
        this.header = header;
        // The list is stored as given, so later changes by the caller show through here.
        this.items = items;
        this.holder = holder;
        this.label = label;
    }

    public static final class Builder {
        public ContentHeader header;
        /**
         * items in the Builder is a raw ArrayList, so its element type is not checked.
         */
        public ArrayList items;
        public ContentHolder holder;
        public String label;
    }
}
