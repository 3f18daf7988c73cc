package talnolor

import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import de.talnolor.ui.view.ComplexButton
import de.talnolor.utils.options.RequestOptionsUtils

/** Keeps an option's check box checked while its option is on. */
class CheckBoxObserver(
    private val provider: OptionsViewProvider<*>,
    private val view: View,
    private val definition: OptionDefinition,
    private val checkBox: CheckBox,
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        provider.updateVisibility(view, definition)
        val checked = provider.optionsSource.getBoolean(definition.key)
        if (checkBox.isChecked != checked) checkBox.isChecked = checked
    }
}

/** Shows the display name of an enum option's current value on its button. */
class ChoiceButtonObserver(
    private val provider: OptionsViewProvider<*>,
    private val button: ComplexButton,
    private val definition: OptionDefinition,
    private val option: EnumRequestOption,
    private val displayNames: Array<String?>,
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        provider.updateVisibility(button, definition)
        val index = option.getValues().indexOf(provider.optionsSource.getValue(option.getKey()))
        button.setSummaryText(displayNames.getOrNull(index))
    }
}

/** Shows or hides a hint text with its option. */
class HintTextObserver(
    private val provider: OptionsViewProvider<*>,
    private val view: TextView,
    private val definition: OptionDefinition,
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        provider.updateVisibility(view, definition)
    }
}

/** Checks the radio button of an enum option's current value; the button ids are the value indices. */
class RadioGroupObserver(
    private val definition: OptionDefinition,
    private val radioGroup: RadioGroup,
    private val provider: OptionsViewProvider<*>,
    private val groupView: View,
    private val option: EnumRequestOption,
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        provider.updateVisibility(groupView, definition)
        val index = option.getValues().indexOf(provider.optionsSource.getValue(option.getKey()))
        if (index >= 0 && radioGroup.checkedRadioButtonId != index) radioGroup.check(index)
    }
}

/** Shows or hides a group's info bar with the group. */
class InfoBarObserver(
    private val infoBar: View,
    private val definition: OptionGroupDefinition,
    private val provider: OptionsViewProvider<*>,
) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        provider.updateVisibility(infoBar, definition)
    }
}

/**
 * The summary of a group shown as a button: the names of its options that are set to other than
 * their default, comma separated; null while all are at their defaults.
 */
class OptionGroupStateMapper(
    private val definition: OptionGroupDefinition,
    private val provider: OptionsViewProvider<*>,
) : (RequestParams?, OptionsState?) -> String? {
    override fun invoke(params: RequestParams?, state: OptionsState?): String? =
        changedOptions(definition)
            .mapNotNull { RequestOptionsUtils.getOptionName(provider.context, it) }
            .joinToString(", ")
            .ifEmpty { null }

    private fun changedOptions(group: OptionGroupDefinition): List<OptionDefinition> = group.children.flatMap { child ->
        when (child) {
            is OptionGroupDefinition -> changedOptions(child)
            is OptionDefinition -> {
                val option = provider.optionsSource.options[child.key]
                val current = provider.optionsSource.getValue(child.key)
                if (option != null && child.isVisible(provider.optionsSource) && current != option.getDefaultValue()) listOf(child) else emptyList()
            }
            else -> emptyList()
        }
    }
}

/** Shows a group button's summary and keeps the button's visibility and enabled state. */
class OptionGroupButtonObserver(
    private val provider: OptionsViewProvider<*>,
    private val button: ComplexButton,
    private val definition: OptionGroupDefinition,
) {
    fun invoke(summary: String?) {
        provider.updateVisibility(button, definition)
        button.setSummaryText(summary)
    }
}
