/*
 * On click, collects the fares of the journey held by the fragment's ProductSelectionViewModel
 * that lie after its maxIndexSource value. Each fare with a non-null e becomes a km9 of its
 * location and position. These fill an o.a adapter, which is placed on the builder together with a
 * BaseAbo and the haf_push_target string before builder.h() is called.
 */
package talnolor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import de.talnolor.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PushTargetClickListener implements View.OnClickListener {
    public final o fragment;

    public PushTargetClickListener(o fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        o fragment = this.fragment;
        Context requireContext = fragment.requireContext();
        androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(requireContext);
        String string = fragment.getString(R.string.haf_push_target);
        builder.a.d = string;
        ProductSelectionViewModel productSelectionViewModel = fragment.l;

        de.talnolor.model.Journey journey = (de.talnolor.model.Journey) productSelectionViewModel.journeyData.getValue();
        // Starts as s53.d and is replaced only when a journey exists, so a null journey fills the
        // adapter from s53.d.
        List targets = s53.d;
        if (journey != null) {
            ArrayList targetList = new ArrayList<>();
            de.talnolor.model.u1 tariffResult = journey.l;
            List<de.talnolor.model.TariffFare> list = tariffResult != null ? tariffResult.e : null;
            // A journey without tariff data, or with a null fare list, falls back to s53.d.
            if (list == null) {
                list = s53.d;
            }
            Integer num = (Integer) productSelectionViewModel.maxIndexSource.getValue();
            // Only entries after the current index are offered
            int intValue = (num != null ? num : 0) + 1;
            int size = list.size();
            // The scan starts one past the index, and a null index counts as 0. With index 2 and
            // six fares, positions 3, 4 and 5 are checked. If the start is not below the size, the
            // loop never runs.
            if (intValue < size) {
                while (true) {
                    int next = intValue + 1;
                    de.talnolor.model.TariffFare fare = list.get(intValue);
                    // A fare with a null e is skipped but still uses up a position. The stored
                    // Integer is therefore the fare's place in the full list, not its place in
                    // targetList.
                    if (fare.e != null) {
                        Integer valueOf = Integer.valueOf(intValue);
                        de.talnolor.model.Location2 location2 = fare.d;
                        targetList.add(new km9(location2, valueOf));
                    }
                    if (next < size) {
                        intValue = next;
                    } else {
                        break;
                    }
                }
            }
            targets = targetList;
        }
        Context requireContext2 = fragment.requireContext();
        o.a targetAdapter = new o.a(requireContext2, 0);
        Iterator iterator = targets.iterator();
        while (iterator.hasNext()) {
            targetAdapter.add((km9) iterator.next());
        }
        BaseAbo baseAbo = new BaseAbo(fragment, targetAdapter);
        // The adapter and BaseAbo go onto the same builder.a object that received the title
        // string, so all three are in place when builder.h() runs.
        AlertController.b params = builder.a;
        params.r = targetAdapter;
        params.s = baseAbo;
        builder.h();
    }
}
