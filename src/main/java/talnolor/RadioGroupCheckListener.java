/*
 * Reacts to a radio group selection by dismissing the option's tooltip and storing the chosen
 * value under the option's key through the view provider.
 */
package talnolor;

import android.widget.RadioGroup;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final OptionsViewProvider handler;
    public final OptionDefinition item;
    public final EnumRequestOption options;

    public RadioGroupCheckListener(OptionsViewProvider handler, OptionDefinition item, EnumRequestOption options) {
        this.handler = handler;
        this.item = item;
        this.options = options;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A negative id, such as the -1 a radio group reports when its selection is cleared, is
        // ignored entirely.
        if (checkedId >= 0) {
            handler.dismissTooltip(item);

            // Set the value of the selected radio button as the value
            Object selectedValue = options.getValues().get(checkedId);
            // The checked id indexes the option values directly, so button ids must equal their
            // value positions; a null entry dismisses the tooltip but stores nothing.
            if (selectedValue != null) {
                handler.setOptionValue(selectedValue, options.getKey());
            }
        }
    }

}
