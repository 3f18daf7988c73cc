/*
 * When called, sends one RequestItem through RequestHelper.send using the tag, context and request
 * type fixed at construction, and returns whatever send returns.
 */
package talnolor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class RequestCallable implements Callable {
    public final String tag;
    public final Context context;
    public final RequestItem requestItem;
    public final int requestType;

    public RequestCallable(String tag, Context context, RequestItem requestItem, int requestType) {
        this.tag = tag;
        this.context = context;
        this.requestItem = requestItem;
        this.requestType = requestType;
    }

    @Override
    public Object call() {
        RequestItem item = this.requestItem;
        RequestItem[] items = new RequestItem[]{item};
        ArrayList list = new ArrayList(1);
        // A null item fails here with NullPointerException before anything is sent; otherwise the
        // single item is passed on as an unmodifiable one-element list.
        Objects.requireNonNull(items[0]);
        list.add(items[0]);
        List unmodifiableList = Collections.unmodifiableList(list);
        return RequestHelper.send(this.tag, this.context, unmodifiableList, this.requestType);
    }
}
