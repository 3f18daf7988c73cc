/*
 * A callback with two modes, chosen by kind. In any mode other than 0, p1 is a TariffFilterInfo
 * and target is a TariffListScreen. The screen stores the new filter state, and if the view model
 * already has a tariff list, the filter rows are rebuilt from the configuration's groups. SWITCH
 * filters become two-option radio groups, and SELECTION filters become label-and-value rows. All
 * their listeners share one TariffFilterViewManager. The filter header is shown only if some group
 * produced a row, and the adapter is recreated after the list check.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import de.talnolor.android.R
import de.talnolor.tariff.TariffListScreen
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.ViewUtils
import java.util.Locale

internal class TariffScreenUpdater(val kind: Int, val target: Any?) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 sets p1's collection info to one row of the target list's size; any other
            // kind updates the tariff screen.
            0 -> (p1 as SemanticsPropertyReceiver).collectionInfo = CollectionInfo(1, (target as List<*>).size)
            else -> {
                // Throws if p1 is not a TariffFilterInfo.
                val state = p1 as TariffFilterInfo
                (target as TariffListScreen).apply {
                    // Stored before the list check, so the state is kept even when no tariff list
                    // has loaded yet.
                    filterState = state
                    (target.tariffScreenViewModel.tariffListState.value)?.let { tariffList ->
                        val numbers = TariffFilterViewManager.optionButtonIds
                        val tariffConfiguration = state.config
                        val tariffFilterState = state.tariffFilterState
                        val tariffGroups = tariffList.tariffGroups
                        // A new manager is built on each call, and every listener created below
                        // shares it.
                        val tariffFilterViewManager = TariffFilterViewManager(
                            tariffGroups,
                            tariffConfiguration,
                            tariffFilterState,
                            target
                        )
                        val filtersContainer = filtersContainer

                        // filters are only shown if the first tariff of the first group has items
                        val noTravelsFound = tariffGroups.isEmpty()
                                || tariffGroups[0].tickets.isEmpty()
                                || tariffGroups[0].tickets[0].definition?.extras.isNullOrEmpty()
                        // Stays false when no travels are found or every group is empty, which
                        // hides the filter header.
                        var hasFilters = false
                        @Suppress("NestedBlockDepth")
                        if (!noTravelsFound) {
                            // Old filter rows are removed first, so repeated calls do not pile up
                            // rows.
                            filtersContainer.removeAllViews()
                            val layoutInflater = LayoutInflater.from(filtersContainer.context)
                            for (filterGroup in tariffConfiguration.groups) {
                                if (filterGroup.isEmpty()) {
                                    continue
                                }
                                hasFilters = true
                                // Inflated without attaching it, so it is added to
                                // filtersContainer only after its filters are filled in.
                                val filterGroupContainer = layoutInflater.inflate(
                                    R.layout.haf_tariff_filter_row,
                                    filtersContainer,
                                    false
                                ) as ViewGroup

                                for (filter in filterGroup) {
                                    val appearance = filter.appearance
                                    // The selected index comes from the manager's filter state,
                                    // not straight from state.tariffFilterState.
                                    val currentFilterState = tariffFilterViewManager.filterState

                                    when (appearance) {
                                        TariffFilterAppearance.SWITCH -> {
                                            val switchGroup = layoutInflater.inflate(
                                                R.layout.haf_tariff_filter_switch,
                                                filterGroupContainer,
                                                false
                                            ) as RadioGroup
                                            filterGroupContainer.addView(switchGroup)
                                            val options = filter.options
                                            // A switch needs exactly two options. Any other count
                                            // throws and stops the rebuild, and the radio group
                                            // has already been added by then.
                                            if (options.size != 2) {
                                                throw InvalidTariffFilterException(
                                                    "filter ${filter.id} has an invalid number of options for appearance SWITCH"
                                                )
                                            }
                                            val optionTexts = TariffFilterTexts.getOptionTexts(layoutInflater.context, filter)
                                            for (i in 0 until 2) {
                                                val button = switchGroup.findViewById<RadioButton>(numbers[i])
                                                button.text = optionTexts[i]
                                                // The resource name is built from the filter id and
                                                // the option, then lowercased with Locale.ROOT. For
                                                // example, id "Class" and option "FIRST" give
                                                // haf_tariff_filter_option_desc_class_first.
                                                button.contentDescription = TalnolorTextUtils.getResourceStringByName(
                                                    button.context,
                                                    String.format(
                                                        "haf_tariff_filter_option_desc_%s_%s",
                                                        filter.id,
                                                        options[i]
                                                    ).lowercase(Locale.ROOT),
                                                    -1
                                                )
                                            }
                                            // The listener is attached after the initial check, so
                                            // that check does not go to FilterSwitchListener.
                                            switchGroup.check(numbers[currentFilterState.getSelectedIndex(filter)])
                                            switchGroup.setOnCheckedChangeListener(
                                                FilterSwitchListener(tariffFilterViewManager, filter)
                                            )
                                        }

                                        TariffFilterAppearance.SELECTION -> {
                                            val selectionView = layoutInflater.inflate(
                                                R.layout.haf_tariff_filter_selection,
                                                filterGroupContainer,
                                                false
                                            )
                                            filterGroupContainer.addView(selectionView)
                                            val labelView = selectionView.findViewById<TextView>(R.id.text_tariff_filter_label)
                                            labelView.text = TariffFilterTexts.getLabel(labelView.context, filter)
                                            val optionTexts = TariffFilterTexts.getOptionTexts(layoutInflater.context, filter)
                                            val valueView = selectionView.findViewById<TextView>(R.id.text_tariff_filter_value)
                                            // The value shows the text of the selected option. The
                                            // click listener gets the same value view and texts,
                                            // so it can change the shown value.
                                            valueView.text = optionTexts[currentFilterState.getSelectedIndex(filter)]
                                            selectionView.setOnClickListener(
                                                FilterSelectionClickListener(tariffFilterViewManager, filter, valueView, optionTexts)
                                            )
                                        }
                                    }
                                }
                                filtersContainer.addView(filterGroupContainer)
                            }
                        }
                        ViewUtils.setVisible(target.filterHeader, hasFilters)
                    }
                    // Called whether or not a tariff list was present.
                    target.createAdapter()
                }
            }
        }
    }

}
