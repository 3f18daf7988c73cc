package talnolor

import androidx.lifecycle.Observer as Observer2
import de.talnolor.ui.view.DetailedSeekBar

/**
 * Viewmodel-Observer für eine [DetailedSeekBar]
 */
class SeekBarObserver(
    val viewModel: OptionsViewProvider<*>,
    val seekBar: DetailedSeekBar,
    val valueSource: OptionDefinition,
    val indexMapper: EnumRequestOption,
    val values: Array<String?>
) : Observer2<RequestParams> {

    /**
     * Moves the seek bar to the index of the current option value; an unknown value (index below
     * 0) leaves position and label unchanged.
     */
    override fun onChanged(it: RequestParams) {

        viewModel.updateVisibility(seekBar, valueSource)

        // Name des Optionsfelds
        val fieldValue = indexMapper.getKey()
        // Index des aktuellen Optionswerts
        val selectedOptionValue: Int = indexMapper.getValues().indexOf(viewModel.optionsSource.getValue(fieldValue))

        // Aktuellwert ist bekannt:
        if (selectedOptionValue >= 0) {
            // Position nur setzen, wenn sie sich geändert hat
            if (seekBar.innerSeekBar.progress != selectedOptionValue) {
                // Set only on change so an unchanged value does not reset the bar again.
                seekBar.setProgress(selectedOptionValue)
            }
            // The values array must have an entry for every index the mapper can return.
            seekBar.setValueText(values[selectedOptionValue])
        }
    }
}
