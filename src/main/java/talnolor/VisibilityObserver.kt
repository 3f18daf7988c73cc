/*
 * On each JourneyRequestParams change, ignores the new value and shows or hides the container
 * according to the definition's isVisible check on the current options source.
 */
package talnolor

import android.view.ViewGroup
import androidx.lifecycle.Observer as Observer2
import de.talnolor.utils.ViewUtils.setVisible

class VisibilityObserver(
    private val container: ViewGroup,
    private val visibilityChecker: OptionGroupDefinition,
    private val state: OptionsViewProvider<*>
) : Observer2<JourneyRequestParams> {

    override fun onChanged(it: JourneyRequestParams) {
        setVisible(container, visibilityChecker.isVisible(state.optionsSource))
    }
}
