/*
 * Builds option-editing views from a tree of UI definitions and keeps them in step with a live
 * request-parameter holder. addOptionView inflates one view per definition and wires listeners
 * that receive this provider. It also registers observers on requestParamsLiveData, so each view
 * refreshes whenever the parameters change. setOptionValue stores a value in optionsSource and
 * then rebuilds the parameters by folding the whole root group through applyOption. Product
 * definitions are handled separately: they go through optionsLiveFlow, productMaskLiveData and the
 * subclass's applyProductMask. Every observer is bound to lifecycleOwner.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Product
import de.talnolor.tooltip.Tooltip
import de.talnolor.tooltip.TooltipBuilder
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.DetailedSeekBar
import de.talnolor.ui.view.ProductSelectionView
import de.talnolor.ui.view.ProductSelectionView.SelectionChangedListener
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.options.RequestOptionsUtils
import talnolor.ProductFilterUseCases.ProductFilterType

/**
 * RP is the concrete parameter type. Subclasses decide only how a product mask enters RP; all
 * other option state reaches RP through optionsSource and withRequestOptions.
 */
abstract class OptionsViewProvider<RP : RequestParams>(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val rootUiGroup: OptionGroupDefinition,
    val requestHolder: RequestHolder<RP>,
    useCase: ProductFilterType
) {

    /**
     * Read when BUTTON groups are built, so it must be set before addOptionView runs. If it is
     * still null at that point, those buttons get no click listener.
     */
    var optionClickListener: OptionClickListener? = null
    /**
     * Checked when HORIZONTAL groups are built. The info icon and click handler are added only if
     * this is non-null and the group has info text.
     */
    var infoListener: OptionsBottomSheetFragment.InfoListener? = null
    /**
     * When this is null, showTooltipAt shows nothing and dismissTooltip only resolves the string.
     */
    var tooltip: TooltipBuilder? = null

    // Uses the live options state if enabled, otherwise a fixed empty state
    val optionsStateFlow = (if (MainConfig.instance.isOptionsStateEnabled()) {
        OptionsStateRepository.stateFlow
    } else {
        SingleValueFlow(EmptyOptionsState)
    }).asLiveData()
    /**
     * Maps every options state through OptionsLiveFlowMapper, which receives this provider and the
     * filter use case. PRODUCTS views observe the result.
     */
    val optionsLiveFlow = optionsStateFlow.map(OptionsLiveFlowMapper(this, useCase))
    /**
     * Recomputes the product mask whenever either the request parameters or the mapped options
     * state emits.
     */
    val productMaskLiveData =
        multiMapLiveData(requestHolder.requestParamsLiveData, optionsLiveFlow, ProductMaskMapper())

    /**
     * Built once from the connection request options and the parameters held at construction.
     * After that, this code changes it only through put and select.
     */
    val optionsSource = OptionsSource(AppConfig.instance.getConnectionRequestOptions(), requestHolder.params)

    init {
        // Every parameter change dismisses only the root group's first tooltip, so that hint is
        // cleared once anything is edited.
        requestHolder.requestParamsLiveData.observe(lifecycleOwner) { dismissTooltip(rootUiGroup) }
    }

    /**
     * Must return parameters that carry the given mask. A null mask is passed from applyOption
     * whenever a PRODUCTS definition is folded.
     */
    abstract fun applyProductMask(requestParams: RP, productMask: Product?): RP

    /**
     * The tooltip is identified by its resolved text. An unresolved resource name gives an empty
     * string, which is still passed to dismiss.
     */
    fun dismissTooltip(definition: UiDefinition) {
        val tooltipDefinition = firstTooltipDefinition(definition)
        if (tooltipDefinition != null) {
            this.tooltip?.dismiss(
                TalnolorTextUtils.getResourceStringByName(context, tooltipDefinition.resourceName, -1) ?: ""
            )
        }
    }

    /**
     * dividerViews stays index-aligned with the children, holding null at index 0 because the
     * first child gets no divider. For example, three children with dividers give [null, d1, d2].
     */
    fun addChildOptions(group: ViewGroup, definition: OptionGroupDefinition) {
        val dividerViews = mutableListOf<View?>()

        definition.children.forEachIndexed { index, uiDefinition ->
            if (definition.showDividers) {
                // Each divider is added to the group before its child's view, so it sits above the
                // child at that index.
                dividerViews.add(if (index > 0) createDividerView(group) else null)
            }
            addOptionView(group, uiDefinition)
        }

        if (definition.showDividers) {
            // On every parameter change, each divider takes its enabled and visible state from the
            // child below it, so hiding a child also hides its divider.
            observeRequest {
                definition.children.forEachIndexed { index, uiDefinition ->
                    if (index == 0) return@forEachIndexed
                    val dividerView = dividerViews[index]
                    if (dividerView != null) {
                        updateVisibility(dividerView, uiDefinition)
                    }
                }
            }
        }
    }

    /**
     * The divider is inflated unattached and then added explicitly, so the caller gets the view
     * back to keep in dividerViews.
     */
    private fun createDividerView(viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.haf_divider_horizontal, viewGroup, false)
        view.background = context.getDrawable(R.drawable.haf_divider_indent_big)
        viewGroup.addView(view)
        return view
    }

    /**
     * Dispatches on the definition type and, for options, on the display type. A branch returns
     * without adding anything when the backing option in optionsSource is missing or of the wrong
     * kind. Unknown types add nothing.
     */
    open fun addOptionView(layout: ViewGroup, uiDefinition: UiDefinition) {
        when (uiDefinition.type()) {
            UiType.OPTION -> {
                uiDefinition as OptionDefinition
                val key = uiDefinition.key
                when (uiDefinition.displayType) {
                    OptionDisplayType.CHECKBOX -> {
                        // Checkbox options must be boolean in optionsSource; any other kind makes
                        // the definition skipped without notice.
                        if (optionsSource.options[key] !is BooleanRequestOption) return

                        // Whether iconName is present only chooses the layout; the name itself is
                        // used below to load the drawable.
                        val layoutId = uiDefinition.iconName?.let {
                            R.layout.haf_option_icon_checkbox
                        } ?: R.layout.haf_option_checkbox

                        val view = LayoutInflater.from(context).inflate(
                            layoutId, layout, false
                        )
                        val checkBox = view.findViewById<CheckBox>(R.id.check_my_checkbox)
                        checkBox.text = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        checkBox.contentDescription = RequestOptionsUtils.getOptionDescription(context, uiDefinition)
                        checkBox.setOnClickListener(CheckBoxClickListener(this, uiDefinition, checkBox))
                        observeRequest(CheckBoxObserver(this, view, uiDefinition, checkBox))

                        ViewUtils.setImageDrawable(
                            view.findViewById<ImageView>(R.id.image_product_icon),
                            GraphicUtils.getDrawableByName(context, uiDefinition.iconName)
                        )
                        // Inflating the same layout repeatedly gives every checkbox the same id; a
                        // generated id keeps each one distinct.
                        checkBox.id = ViewUtils.generateViewId()

                        firstTooltipDefinition(uiDefinition)?.let { tooltip ->
                            showTooltipAt(view, tooltip)
                        }

                        layout.addView(view)
                    }

                    OptionDisplayType.LIST -> {
                        val option = RequestOptionsUtils.getEnumOption(optionsSource, key)
                        // Display names are looked up by index from valueNames into the option's
                        // values, so the option needs at least as many values as there are names.
                        if (option == null || option.getValues().size < uiDefinition.valueNames.size) return

                        val view = LayoutInflater.from(context).inflate(
                            R.layout.haf_option_complex_button, layout, false
                        ) as ComplexButton
                        val optionName = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        val displayNames = getDisplayNames(uiDefinition, option)
                        view.setTitleText(optionName)
                        view.setTitleDescription(RequestOptionsUtils.getOptionDescription(context, uiDefinition))

                        view.setOnClickListener(ChoiceDialogClickListener(
                            this, uiDefinition, option, optionName, displayNames
                        ))
                        observeRequest(
                            ChoiceButtonObserver(
                                this, view, uiDefinition, option, displayNames
                            )
                        )

                        firstTooltipDefinition(uiDefinition)?.let { tooltip ->
                            showTooltipAt(view, tooltip)
                        }

                        layout.addView(view)
                    }

                    OptionDisplayType.SEEKBAR -> {
                        val view = LayoutInflater.from(context).inflate(
                            R.layout.haf_option_seekbar, layout, false
                        ) as DetailedSeekBar

                        // Both lookups are made, but the limited-int option wins. The enum path
                        // runs only when there is no limited-int option.
                        val limitedIntOption = RequestOptionsUtils.getLimitedIntOption(optionsSource, key)
                        val enumOption = RequestOptionsUtils.getEnumOption(optionsSource, key)

                        if (limitedIntOption != null) {
                            val min = limitedIntOption.minValue
                            // If either bound is null, the seekbar is still added below, but it
                            // has no listener and no observer.
                            if (min != null) {
                                val max = limitedIntOption.maxValue
                                if (max != null) {
                                    // A missing step counts as 1, and the step must not be 0
                                    // because it is a divisor. Progress counts steps from min. For
                                    // example, min 100, max 1000 and step 300 give a seekbar max
                                    // of 900/300 = 3, so positions 0..3 stand for 100, 400, 700
                                    // and 1000.
                                    val stepSize = limitedIntOption.step ?: 1

                                    view.seekBar.max = (max - min) / stepSize
                                    view.seekBar.setOnSeekBarChangeListener(
                                        IntSeekBarChangeListener(
                                            this,
                                            uiDefinition, min, stepSize, limitedIntOption
                                        )
                                    )
                                    observeRequest(
                                        DistanceSeekListener(
                                            this,
                                            view, uiDefinition, limitedIntOption, min, stepSize
                                        )
                                    )
                                }
                            }
                        } else {
                            // If there is no enum option either, or it has fewer values than
                            // names, nothing is added at all.
                            if (enumOption == null || enumOption.getValues().size < uiDefinition.valueNames.size) return
                            // Each position is one enum value, so 4 values give positions 0..3.
                            view.seekBar.max = enumOption.getValues().size - 1
                            view.seekBar.setOnSeekBarChangeListener(
                                EnumSeekBarChangeListener(
                                    this,
                                    uiDefinition, enumOption
                                )
                            )
                            val displayNames = getDisplayNames(uiDefinition, enumOption)
                            observeRequest(
                                SeekBarObserver(this, view, uiDefinition, enumOption, displayNames)
                            )
                        }

                        // With hideTitle set, neither the title nor the content description is
                        // applied.
                        if (!uiDefinition.hideTitle) {
                            view.setTitle(RequestOptionsUtils.getOptionName(context, uiDefinition))
                            view.contentDescription = RequestOptionsUtils.getOptionDescription(context, uiDefinition)
                        }

                        firstTooltipDefinition(uiDefinition)
                            ?.let { tooltip -> showTooltipAt(view, tooltip) }

                        layout.addView(view)
                    }

                    OptionDisplayType.INTEGER -> {
                        // Unlike LIST, this branch registers no parameter observer, so the button
                        // only reacts to clicks.
                        val option = RequestOptionsUtils.getLimitedIntOption(optionsSource, key) ?: return
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.haf_option_complex_button, layout, false)
                                    as ComplexButton
                        val optionName = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        view.setTitleText(optionName)
                        view.setTitleDescription(RequestOptionsUtils.getOptionDescription(context, uiDefinition))
                        view.setOnClickListener(IntOptionClickListener(this, uiDefinition, option, optionName))

                        firstTooltipDefinition(uiDefinition)?.let { tooltip ->
                            showTooltipAt(view, tooltip)
                        }

                        layout.addView(view)
                    }

                    OptionDisplayType.HINT_TEXT -> {
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.haf_option_hint_text, layout, false) as TextView
                        view.text = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        view.contentDescription = RequestOptionsUtils.getOptionDescription(context, uiDefinition)
                        observeRequest(HintTextObserver(this, view, uiDefinition))

                        firstTooltipDefinition(uiDefinition)?.let { tooltip ->
                            showTooltipAt(view, tooltip)
                        }

                        layout.addView(view)
                    }

                    OptionDisplayType.RADIO -> {
                        val option = RequestOptionsUtils.getEnumOption(optionsSource, key) ?: return
                        // More value names than values would read past the end; such an option is skipped.
                        if (option.getValues().size < uiDefinition.valueNames.size) return

                        val groupView = LayoutInflater.from(context).inflate(
                            R.layout.haf_option_radio_group,
                            layout,
                            false
                        )
                        val radioGroup: RadioGroup = groupView.findViewById(R.id.radio_option)
                        val header: TextView = groupView.findViewById(R.id.text_radio_option)
                        ViewUtils.setText(header, RequestOptionsUtils.getOptionName(context, uiDefinition))
                        header.contentDescription = RequestOptionsUtils.getOptionDescription(context, uiDefinition)
                        ViewUtils.setVisible(header, !uiDefinition.hideTitle)
                        val displayNames = getDisplayNames(uiDefinition, option)

                        // Each radio button's id is its index in displayNames, so a checked id
                        // equals the index of its name. Dividers are plain views placed between
                        // the buttons.
                        for (i in displayNames.indices) {
                            val buttonView =
                                LayoutInflater.from(context).inflate(R.layout.haf_option_radio_button, layout, false) as RadioButton
                            buttonView.id = i
                            buttonView.text = displayNames[i]
                            radioGroup.addView(buttonView)

                            // Dividers go only between buttons, never after the last one.
                            if (uiDefinition.showDividers && i < displayNames.size - 1) {
                                val divider = LayoutInflater.from(context).inflate(R.layout.haf_divider_horizontal, radioGroup, false)
                                divider.background = context.getDrawable(R.drawable.haf_divider_indent_big)
                                radioGroup.addView(divider)
                            }
                        }

                        radioGroup.setOnCheckedChangeListener(
                            RadioGroupCheckListener(this, uiDefinition, option)
                        )
                        // The observer receives groupView as well as radioGroup, so it can act on
                        // the whole row, header included.
                        observeRequest(RadioGroupObserver(uiDefinition, radioGroup, this, groupView, option))

                        firstTooltipDefinition(uiDefinition)
                            ?.let { tooltip -> showTooltipAt(groupView, tooltip) }

                        layout.addView(groupView)
                    }
                }
            }

            UiType.GROUP -> {
                uiDefinition as OptionGroupDefinition
                // An empty group adds nothing: no header, no button and no divider observer.
                if (uiDefinition.children.isEmpty()) {
                    return
                }

                when (uiDefinition.layoutType) {
                    GroupLayoutType.VERTICAL ->
                        addChildOptions(layout, uiDefinition)

                    // The header bar is added first, and then the children go straight into the
                    // same parent layout rather than into the bar.
                    GroupLayoutType.HORIZONTAL -> {
                        val infoBar = LayoutInflater.from(context).inflate(
                            R.layout.haf_option_info_bar, layout, false
                        ) as ViewGroup
                        val optionName = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        val description = RequestOptionsUtils.getOptionDescriptionLabel(context, uiDefinition)
                        ViewUtils.setTextAndVisibility(
                            infoBar.findViewById<TextView>(R.id.text_option_header),
                            optionName, description
                        )
                        // The bar is flagged as a heading only when it has a name to announce.
                        if (!optionName.isNullOrEmpty()) {
                            TextViewUtils.setHeading(infoBar, true)
                        }
                        if (!TextUtils.isEmpty(uiDefinition.infoText) && infoListener != null) {
                            infoBar.findViewById<ImageView>(R.id.image_option_header_info)
                                .setImageDrawable(context.getDrawable(R.drawable.haf_ic_options_info))
                            infoBar.setOnClickListener(
                                InfoBarClickListener(
                                    uiDefinition,
                                    this, optionName
                                )
                            )
                        }
                        observeRequest(InfoBarObserver(infoBar, uiDefinition, this))

                        layout.addView(infoBar)
                        addChildOptions(layout, uiDefinition)
                    }

                    GroupLayoutType.BUTTON -> {
                        val button = LayoutInflater.from(context).inflate(
                            R.layout.haf_option_complex_button, layout, false
                        ) as ComplexButton
                        val optionName = RequestOptionsUtils.getOptionName(context, uiDefinition)
                        val optionDescription = RequestOptionsUtils.getOptionDescription(context, uiDefinition)
                        button.setTitleText(optionName)
                        button.contentDescription = optionDescription

                        firstTooltipDefinition(uiDefinition)?.let { tooltip ->
                            showTooltipAt(button, tooltip)
                        }

                        optionClickListener?.let { listener ->
                            button.setOnClickListener(
                                OptionGroupClickListener(listener, uiDefinition, this)
                            )
                        }

                        // The button state is derived from both the request parameters and the raw
                        // options state, and is recomputed when either one emits.
                        val buttonStateLiveData = multiMapLiveData(
                            requestHolder.requestParamsLiveData,
                            optionsStateFlow,
                            OptionGroupStateMapper(uiDefinition, this)
                        )
                        // ::invoke adapts the observer object to the function type that observe
                        // accepts.
                        buttonStateLiveData.observe(
                            lifecycleOwner,
                            OptionGroupButtonObserver(this, button, uiDefinition)::invoke
                        )

                        layout.addView(button)
                    }
                }
            }

            UiType.PRODUCTS -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.haf_option_products, layout, false
                ) as ProductSelectionView

                // The view gets its filter state from optionsLiveFlow and its selection from
                // productMaskLiveData. User selections flow back through ProductMaskListener.
                val observer = ProductFilterHandler(view, this, uiDefinition.tooltips(), uiDefinition)
                optionsLiveFlow.observe(lifecycleOwner, observer::invoke)
                view.setSelectionChangedListener(ProductMaskListener())

                val productMaskObserverFunction = ProductSelectionUpdater(view)
                productMaskLiveData.observe(lifecycleOwner, productMaskObserverFunction::invoke)

                layout.addView(view)
            }

            else -> {}
        }
    }

    /**
     * TARGETED anchors the tooltip to view, while SCREEN passes no anchor. Every other argument,
     * duration included, is the same for both types.
     */
    fun showTooltipAt(view: View, tooltipDefinition: TooltipDefinition) {
        val str = TalnolorTextUtils.getResourceStringByName(context, tooltipDefinition.resourceName, -1) ?: ""
        when (tooltipDefinition.type) {
            TooltipType.TARGETED -> this.tooltip?.show(str, Tooltip.Type.TARGETED, view,
                0, null, tooltipDefinition.duration, null)

            TooltipType.SCREEN -> this.tooltip?.show(str, Tooltip.Type.SCREEN, null,
                0, null, tooltipDefinition.duration, null)
        }
    }

    /**
     * The result length follows valueNames, not the option's values, so callers check the sizes
     * first. Each name i is resolved together with the string form of value i, and a null value
     * passes null.
     */
    fun getDisplayNames(definition: OptionDefinition, option: EnumRequestOption): Array<String?> {
        val size = definition.valueNames.size
        val displayNames = arrayOfNulls<String>(size)
        for (i in 0 until size) {
            val displayName = definition.valueNames[i]
            val value: String? = option.getValues()[i]?.toString()
            displayNames[i] = TalnolorTextUtils.getResourceStringByName(context, displayName, value)
        }
        return displayNames
    }

    /**
     * Observers are tied to lifecycleOwner, so LiveData removes them when its lifecycle is
     * destroyed.
     */
    fun observeRequest(observer: Observer<in RP>) {
        requestHolder.requestParamsLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * The value is stored first, and then the current parameters are rebuilt by folding every root
     * child through applyOption. All options are reapplied, not only key, and any PRODUCTS child
     * resets the mask through applyProductMask with null. For example, a root of [option,
     * products] yields the full request options followed by a null mask.
     */
    fun setOptionValue(value: Any?, key: String) {
        optionsSource.put(key, value, true)
        requestHolder.update { requestParams ->
            rootUiGroup.children.fold(requestParams) { result, option ->
                applyOption(option, result)
            }
        }
    }

    /**
     * For an OPTION, the key is selected with null in optionsSource, and the full request options
     * then replace those in the parameters. As a result, several options in one fold each write
     * the whole current set.
     */
    open fun applyOption(uiDefinition: UiDefinition, requestParams: RP): RP = when (uiDefinition.type()) {
        UiType.GROUP -> applyGroup(uiDefinition as OptionGroupDefinition, requestParams)

        UiType.OPTION -> {
            val optionKey = (uiDefinition as OptionDefinition).key

            optionsSource.select(null, optionKey)
            @Suppress("UNCHECKED_CAST")
            requestParams.withRequestOptions(optionsSource.requestOptions()) as RP
        }

        UiType.PRODUCTS -> applyProductMask(requestParams, null)

        else -> requestParams
    }

    /**
     * Children are applied in list order, and nested groups recurse through applyOption, so the
     * fold runs depth-first.
     */
    fun applyGroup(definition: OptionGroupDefinition, requestParams: RP): RP = definition.children
        .fold(requestParams) { result, option ->
            applyOption(option, result)
        }

    /**
     * Both states are read from optionsSource at call time. A hidden view becomes GONE, so it also
     * gives up its space.
     */
    fun updateVisibility(view: View?, definition: UiDefinition) {
        ViewUtils.setEnabled(view, definition.isEnabled(optionsSource))
        view?.visibility = if (definition.isVisible(optionsSource)) View.VISIBLE else View.GONE
    }

    /**
     * A selection change writes a new mask into the current parameters via StoreUpdateFunction,
     * without touching optionsSource.
     */
    inner class ProductMaskListener : SelectionChangedListener {
        override fun onProductMaskChanged(productMask: Product) {
            requestHolder.update(StoreUpdateFunction(this@OptionsViewProvider, productMask))
        }
    }

    /** Replaces the held parameters with [transform] of the current ones. */
    protected fun RequestHolder<RP>.update(transform: (RP) -> RP) = update(transform(current))

    /**
     * Invoked with the tapped BUTTON group; it is wrapped per button when the buttons are built.
     */
    interface OptionClickListener {
        fun onOptionClick(optionGroup: OptionGroupDefinition)
    }

    companion object {
        /**
         * Only a definition's first tooltip is ever shown or dismissed here. An empty list gives
         * null, so nothing happens.
         */
        fun firstTooltipDefinition(definition: UiDefinition): TooltipDefinition? {
            val tooltips = definition.tooltips()
            return if (!tooltips.isEmpty()) tooltips[0] else null
        }
    }
}
