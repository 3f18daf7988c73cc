/*
 * Observer that refreshes a distance seek bar each time the request parameters change. It updates
 * the bar's visibility and, when the option holds an integer, syncs the step position and the
 * distance label.
 */
package talnolor

import androidx.lifecycle.Observer
import de.talnolor.ui.view.DetailedSeekBar
import de.talnolor.utils.formatDistance

public class DistanceSeekListener(
    public val viewModel: OptionsViewProvider<*>,
    public val seekBar: DetailedSeekBar,
    public val formatter: OptionDefinition,
    public val entry: IntRequestOption,
    public val minValue: Int,
    public val step: Int
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        // Visibility is refreshed even when no distance is stored.
        viewModel.updateVisibility(seekBar, formatter)
        val key = entry.getKey()
        val distance = viewModel.optionsSource.getInt(key)
        // With no stored value, progress and label stay as they were.
        if (distance != null) {
            // Maps distance to a zero-based step index from minValue; with minValue 500 and step 100,
            // distance 700 gives progress 2.
            val progress = (distance - minValue) / step
            if (seekBar.seekBar.getProgress() != progress) {
                seekBar.setProgress(progress)
            }
            // The label shows the stored distance itself, not the snapped step value.
            seekBar.setValueText(formatDistance(viewModel.context, distance))
        }
    }
}
