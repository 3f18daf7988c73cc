package talnolor

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import de.talnolor.tooltip.TooltipBuilder
import de.talnolor.utils.TalnolorTextUtils

/** Stores whether the option's check box is checked. */
class CheckBoxClickListener(
    private val provider: OptionsViewProvider<*>,
    private val definition: OptionDefinition,
    private val checkBox: CheckBox,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.dismissTooltip(definition)
        provider.setOptionValue(checkBox.isChecked, definition.key)
    }
}

/**
 * Stores the value at a seek bar position of a limited int option: position 0 is [min], each
 * further position one [step] more.
 */
class IntSeekBarChangeListener(
    private val provider: OptionsViewProvider<*>,
    private val definition: OptionDefinition,
    private val min: Int,
    private val step: Int,
    private val option: IntRequestOption,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Positions the observer sets are not user choices and are not written back.
        if (fromUser) provider.setOptionValue(min + progress * step, option.getKey())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        provider.dismissTooltip(definition)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** Stores the value at a seek bar position of an enum option: one position per value. */
class EnumSeekBarChangeListener(
    private val provider: OptionsViewProvider<*>,
    private val definition: OptionDefinition,
    private val option: EnumRequestOption,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) option.getValues().getOrNull(progress)?.let { provider.setOptionValue(it, option.getKey()) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        provider.dismissTooltip(definition)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** Opens a dialog to pick the value of a limited int option, from its minimum to its maximum by its step. */
class IntOptionClickListener(
    private val provider: OptionsViewProvider<*>,
    private val definition: OptionDefinition,
    private val option: IntRequestOption,
    private val title: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.dismissTooltip(definition)
        val min = option.minValue ?: 0
        val max = option.maxValue ?: min
        val current = provider.optionsSource.getInt(option.getKey()) ?: option.getDefaultValue() ?: min
        ValueDialog(provider.context, title, min, max, option.step ?: 1, current, RequestCallback(provider, option)).show()
    }
}

/** Shows the info text of a group with an info bar. */
class InfoBarClickListener(
    private val definition: OptionGroupDefinition,
    private val provider: OptionsViewProvider<*>,
    private val title: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val infoText = TalnolorTextUtils.getResourceStringByName(provider.context, definition.infoText, definition.infoText)
        provider.infoListener?.onShowInfo(title, infoText)
    }
}

/** Opens a group shown as a button. */
class OptionGroupClickListener(
    private val listener: OptionsViewProvider.OptionClickListener,
    private val definition: OptionGroupDefinition,
    private val provider: OptionsViewProvider<*>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.dismissTooltip(definition)
        listener.onOptionClick(definition)
    }
}

/** Stores the value picked in an enum option's choice dialog and closes the dialog. */
class ChoiceSelectedListener(
    private val option: EnumRequestOption,
    private val provider: OptionsViewProvider<*>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        option.getValues().getOrNull(which)?.let { provider.setOptionValue(it, option.getKey()) }
        dialog.dismiss()
    }
}

/** Dismisses the product selection's tooltip once a product view is selected. */
class TooltipSelectionListener(
    private val definition: UiDefinition,
    private val tooltip: TooltipBuilder,
    private val provider: OptionsViewProvider<*>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        provider.dismissTooltip(definition)
    }
}
