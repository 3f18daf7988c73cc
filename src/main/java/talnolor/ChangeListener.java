/*
 * One observer class whose behaviour is chosen by kind. Kind 0 passes a holder's value to a
 * consumer, kind 1 refreshes a floor chooser's list, and any other kind shows an alert with a
 * string resource on a taxi booking fragment. The target and the observed value are cast without
 * checks, so their types must match the kind.
 */
package talnolor;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import de.talnolor.android.R;
import de.talnolor.maps.floorchooser.FloorChooserView;
import de.talnolor.tariff.xbook.ui.TaxiBookingFragment;
import de.talnolor.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChangeListener implements Observer {
    public final int kind;
    public final Object target;

    public ChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ValueHolder holder = (ValueHolder) obj;
                ValueConsumer consumer = (ValueConsumer) this.target;
                // A null holder is ignored.
                if (holder != null) {
                    consumer.accept(holder.value);
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                FloorChooserView floorChooserView = (FloorChooserView) this.target;
                FloorListAdapter floorAdapter = floorChooserView.floorAdapter;
                // A null list is replaced with an empty one, so the adapter never holds null.
                if (list == null) {
                    list = new ArrayList();
                }
                floorAdapter.floors = list;
                floorAdapter.notifyFloorsChanged();
                // The chooser is visible only when the view model's floor list has at least two
                // entries, so one floor hides it. This reads the view model's value, not the list
                // just received.
                ViewUtils.setVisible(floorChooserView, floorChooserView.viewModel.floors.getValue() != null && ((List) floorChooserView.viewModel.floors.getValue()).size() >= 2);
                return;
            default:
                // The observed value is a string resource id. A null value would throw when
                // unboxed.
                int messageId = ((Integer) obj).intValue();
                TaxiBookingFragment taxiBookingFragment = (TaxiBookingFragment) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(taxiBookingFragment.requireContext());
                String message = taxiBookingFragment.requireContext().getString(messageId);
                builder.setMessage(message);
                OkClickListener listener = new OkClickListener();
                builder.setPositiveButton(R.string.haf_ok, listener);
                builder.create().show();
        }
    }

}
