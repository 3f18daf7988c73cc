/*
 * On click, builds and shows a partial search dialog for a ProductLineView. It holds an optional
 * time picker filled from the view's signet renderer and earlier and later radio buttons shown by
 * availability. The OK button is wired to a PartialSearchConfirmListener that receives the dialog
 * body.
 */
package talnolor;

import de.talnolor.app.MainConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import de.talnolor.android.R;
import de.talnolor.ui.view.ProductLineView;
import de.talnolor.utils.ViewUtils;

public final class PartialSearchClickListener implements View.OnClickListener {
    public final ProductLineView view;

    public PartialSearchClickListener(ProductLineView productLineView) {
        this.view = productLineView;
    }

    @Override
    public final void onClick(View view) {
        int i = ProductLineView.INITIAL_STATE;
        final ProductLineView lineView = this.view;
        LayoutInflater inflater = LayoutInflater.from(lineView.getContext());
        final View dialogBody = inflater.inflate(R.layout.haf_dialog_partialsearch, null);
        // The time picker is set up only when PARTIAL_SEARCH_TIMECHOOSER is enabled, which
        // defaults to off.
        if (MainConfig.instance.getBoolean("PARTIAL_SEARCH_TIMECHOOSER", false)) {
            NumberPicker numberPicker = (NumberPicker) dialogBody.findViewById(R.id.picker_ps_time);
            // Picker values 0..maxIndex index into labels, so labels needs maxIndex+1 entries.
            // Wrapping is off, so scrolling stops at both ends, and the picker starts at the
            // renderer's selected index.
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(lineView.signetRenderer.maxIndex);
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setDisplayedValues(lineView.signetRenderer.labels);
            numberPicker.setValue(lineView.signetRenderer.selectedIndex);
            // 0 is View.VISIBLE.
            numberPicker.setVisibility(0);
        }
        View earlierButton = dialogBody.findViewById(R.id.radio_ps_earlier);
        // The argument true asks about earlier and false about later; each button is hidden when
        // its direction is unavailable.
        ViewUtils.setVisible(earlierButton, lineView.isPartialSearchAvailable(true));
        View laterButton = dialogBody.findViewById(R.id.radio_ps_later);
        ViewUtils.setVisible(laterButton, lineView.isPartialSearchAvailable(false));
        // When later is unavailable, earlier is pre-checked so the dialog opens with a usable
        // choice.
        if (!lineView.isPartialSearchAvailable(false)) {
            View earlierRadio = dialogBody.findViewById(R.id.radio_ps_earlier);
            ((RadioButton) earlierRadio).setChecked(true);
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(lineView.getContext());
        builder.setTitle(R.string.haf_partialsearch_button);
        builder.setView(dialogBody);
        builder.setNegativeButton(R.string.haf_cancel, null);
        // Cancel has no listener and only closes the dialog; OK hands the line view and dialog
        // body to the confirm listener.
        builder.setPositiveButton(R.string.haf_ok, new PartialSearchConfirmListener(lineView, dialogBody));
        builder.show();
    }
}
