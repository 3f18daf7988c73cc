package talnolor

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.ui.view.ProductFilterAdapter
import de.talnolor.ui.view.ProductSelectionView
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.getRequestParams
import de.talnolor.utils.options.RequestOptionsUtils
import de.talnolor.utils.putRequestParams
import kotlinx.coroutines.launch

/**
 * The search options of a request (arguments INITIAL_RP, the options' UI_GROUP or, without one,
 * the app's option screen definition): a switch for each yes/no option, a choice for the others,
 * the products of the products page.
 * Going back sends the request with the options set under the RQ_CODE of the asking screen.
 */
open class PreprocessorOptionsScreen : BaseFragment() {
    /** Picks the via (or anti-via) at a row index of the options' via list. */
    fun interface ViaSelectionListener {
        fun onViaSelected(index: Int)
    }

    /** Picks the stay at the via at a row index. */
    fun interface DurationSelectionListener {
        fun onDurationSelected(index: Int)
    }

    /** A tap on an options button that opens another screen (the vias, the line filter). */
    fun interface ButtonClickListener : View.OnClickListener

    protected lateinit var params: ConnectionRequestParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_action_options)
        params = requireArguments().getRequestParams("de.talnolor.arguments.INITIAL_RP") ?: ConnectionRequestParams()
        registerBackCallback(object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireArguments().getString("de.talnolor.fragmentarguments.RQ_CODE")?.let {
                    parentFragmentManager.setFragmentResult(it, Bundle().putRequestParams("de.talnolor.fragmentresults.RQ_PARAMS", params))
                }
                FragmentUtils.getNavigation(this@PreprocessorOptionsScreen).navigateBack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        @Suppress("DEPRECATION")
        val group = requireArguments().getParcelable<JsonParcel>("de.talnolor.arguments.UI_GROUP")?.unwrap(OptionGroupDefinition.serializer())
            ?: RequestOptionsUtils.getUiDefinitions(requireContext(), R.raw.haf_gui_connection_options)
        addOptions(list, group)
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun addOptions(list: LinearLayout, group: OptionGroupDefinition) {
        val options = MainConfig.instance.getConnectionRequestOptions()
        for (definition in group.children) {
            if (definition is OptionGroupDefinition) addOptions(list, definition)
            if (definition.type() == UiType.PRODUCTS) addProducts(list)
            if (definition !is OptionDefinition) continue
            val option = options[definition.key]?.takeIf { it.isEnabled() } ?: continue
            val name = RequestOptionsUtils.getOptionName(requireContext(), definition) ?: definition.key
            val value = params.options[definition.key] ?: option.getDefaultValue()
            if (option is BooleanRequestOption) {
                list.addView(SwitchCompat(requireContext()).apply {
                    text = name
                    isChecked = value.toString().toBoolean()
                    setOnCheckedChangeListener { _, checked -> setOption(definition.key, checked) }
                })
            } else if (option.getValues().isNotEmpty()) {
                val values = option.getValues()
                // a value shows under the name the definition gives it, as the options' description does
                fun label(v: Any?) = TalnolorTextUtils.getResourceStringByName(requireContext(), definition.valueNames.getOrNull(values.indexOf(v)), v?.toString() ?: "")
                list.addView(Button(requireContext()).apply {
                    text = "$name: ${label(value)}"
                    setOnClickListener {
                        AlertDialog.Builder(requireContext()).setTitle(name)
                            .setItems(values.map(::label).toTypedArray()) { _, which ->
                                setOption(definition.key, values[which])
                                text = "$name: ${label(values[which])}"
                            }.show()
                    }
                })
            }
        }
    }

    /** The products page: the trip search's product filter, its options checked as the request's products. */
    private fun addProducts(list: LinearLayout) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.haf_option_products, list, false) as ProductSelectionView
        view.setSelectionChangedListener { params = params.copyWithOverrides(product = it) }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveProductFilterFlow(HciRepository.serverProducts, requireContext(), ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS).collect {
                view.setProductMask(params.product ?: ProductFilterUseCases.getDefaultProducts(it))
                view.setProdAdapter(ProductFilterAdapter(requireContext(), it))
            }
        }
        list.addView(view)
    }

    private fun setOption(key: String, value: Any?) {
        params = ConnectionRequestParams.Builder(params).apply { options = options + (key to value) }.build()
    }
}
