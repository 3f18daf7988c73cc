/*
 * Handles a click by preparing a stop chooser for push setup. It creates an androidx.appcompat
 * builder and sets the push-start string on it. It then collects labelled stop positions from the
 * fragment's current journey into a StopAdapter and attaches that adapter with a
 * StopSelectionListener. Finally it calls h on the builder.
 */
package talnolor;

import android.content.Context;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.model.Journey;
import de.talnolor.model.StopList;
import de.talnolor.model.TariffFare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class StartPushDialogListener implements View.OnClickListener {

    public StartPushDialogListener(PushSetupFragment fragment) {
        this.fragment = fragment;
    }

    public final PushSetupFragment fragment;
    @Override
    public final void onClick(View view) {
        PushSetupFragment f = this.fragment;
        Context context = f.requireContext();
        androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(context);
        String push_start = f.getString(R.string.haf_push_start);
        builder.a.d = push_start;
        Journey journey = f.viewModel.journey.getValue();
        List data;
        // When no journey is loaded yet, the chooser gets an empty list instead of failing.
        if (journey != null) {
            Collection result = new ArrayList();
            StopList passlist = journey.stopList;
            // A journey without a stop list also yields an empty result.
            if (passlist!= null) {
                int index = 0;
                for (Object item : passlist.entries) {
                    // The index counts every entry, not just kept ones. A negative value means the
                    // int wrapped past Integer.MAX_VALUE entries.
                    if (index < 0) {
                        CollectionChecks.throwIndexOverflow();
                        throw null;
                    }
                    // Only entries with non-null details are offered, each labelled with its
                    // position in the full list. For example, if only the first and third entries
                    // have details, the adapter receives positions 0 and 2.
                    if (((TariffFare)item).details != null) {
                        Integer k = index;
                        LabeledValue v = new LabeledValue(((TariffFare)item).location, k);
                        result.add(v);
                    }
                    index++;
                }
            }
            data = (List)result;
        } else {
            data = (List) EmptyList.INSTANCE;
        }
        PushSetupFragment.StopAdapter adapter = new PushSetupFragment.StopAdapter(f.requireContext(), 0);
        Collection collection = (Collection)data;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            LabeledValue item = (LabeledValue) iterator.next();
            adapter.add(item);
        }

        // The listener receives both the fragment and the same adapter that is attached to the
        // builder.
        StopSelectionListener listener = new StopSelectionListener(f, adapter);
        builder.a.r = adapter;
        builder.a.s = listener;
        builder.h();
    }
}
