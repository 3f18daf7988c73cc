package talnolor

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.android.R
import de.talnolor.model.Variant
import de.talnolor.tariff.TariffGroup
import de.talnolor.tariff.TariffList
import de.talnolor.tariff.TariffListScreen
import de.talnolor.utils.TalnolorTextUtils
import java.util.Locale

enum class TariffFilterAppearance { SWITCH, SELECTION }

/** A filter of the tariff list: a property of the tickets ([id], a key of their extras) and the values it offers. */
class TariffFilter(val id: String, val options: List<String>, val appearance: TariffFilterAppearance)

/** The filters of a tariff list, row by row. */
class TariffFilterConfig(val groups: List<List<TariffFilter>>) {
    companion object {
        /** One row of the properties for which the list's tickets offer two values or more (two: a switch). */
        fun of(list: TariffList): TariffFilterConfig {
            val values = LinkedHashMap<String, LinkedHashSet<String>>()
            list.tariffGroups.flatMap { it.tickets }.forEach { ticket ->
                ticket.definition?.extras?.forEach { (id, options) -> values.getOrPut(id) { LinkedHashSet() }.addAll(options) }
            }
            return TariffFilterConfig(listOf(values.filterValues { it.size > 1 }.map { (id, options) ->
                TariffFilter(id, options.toList(), if (options.size == 2) TariffFilterAppearance.SWITCH else TariffFilterAppearance.SELECTION)
            }))
        }
    }
}

/** The chosen value of each filter; a ticket shows when it names none of a filter's values or the chosen one. */
class TariffFilterState(private val selected: MutableMap<String, String>) {
    fun getSelectedIndex(filter: TariffFilter) = filter.options.indexOf(selected[filter.id]).coerceAtLeast(0)

    fun select(filter: TariffFilter, index: Int) {
        selected[filter.id] = filter.options[index]
    }

    fun matches(extras: Map<String, List<String>>?) = selected.all { (id, option) -> extras?.get(id).isNullOrEmpty() || option in extras!![id]!! }

    companion object {
        /** The values [previous] chose for filters [config] still has, else each filter's first value. */
        fun of(config: TariffFilterConfig, previous: TariffFilterState?) = TariffFilterState(
            config.groups.flatten().associate { filter ->
                filter.id to (previous?.selected?.get(filter.id)?.takeIf { it in filter.options } ?: filter.options[0])
            }.toMutableMap()
        )
    }
}

class InvalidTariffFilterException(message: String) : RuntimeException(message)

/** Applies a filter's choice to [filterState] and lists [screen]'s tickets anew. */
class TariffFilterViewManager(
    val tariffGroups: List<TariffGroup>,
    val config: TariffFilterConfig,
    val filterState: TariffFilterState,
    private val screen: TariffListScreen,
) {
    fun select(filter: TariffFilter, index: Int) {
        filterState.select(filter, index)
        screen.createAdapter()
    }

    companion object {
        val optionButtonIds = intArrayOf(R.id.tariff_filter_option_1, R.id.tariff_filter_option_2)
    }
}

object TariffFilterTexts {
    fun getLabel(context: Context, filter: TariffFilter) =
        TalnolorTextUtils.getResourceStringByName(context, "haf_tariff_filter_label_${filter.id}".lowercase(Locale.ROOT), filter.id)

    fun getOptionTexts(context: Context, filter: TariffFilter) = filter.options.map {
        TalnolorTextUtils.getResourceStringByName(context, "haf_tariff_filter_option_${filter.id}_$it".lowercase(Locale.ROOT), it) ?: it
    }
}

class FilterSwitchListener(private val manager: TariffFilterViewManager, private val filter: TariffFilter) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = manager.select(filter, TariffFilterViewManager.optionButtonIds.indexOf(checkedId))
}

class FilterSelectionClickListener(
    private val manager: TariffFilterViewManager,
    private val filter: TariffFilter,
    private val valueView: TextView,
    private val optionTexts: List<String>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(view.context)
            .setTitle(TariffFilterTexts.getLabel(view.context, filter))
            .setSingleChoiceItems(optionTexts.toTypedArray(), manager.filterState.getSelectedIndex(filter)) { dialog, index ->
                valueView.text = optionTexts[index]
                manager.select(filter, index)
                dialog.dismiss()
            }.show()
    }
}

/** The tariff list of a [TariffListScreen] and its filters, loaded from [source]. */
class TariffScreenViewModel : ViewModel() {
    var source: TariffViewBase? = null
    val tariffListState = MutableLiveData<TariffList>()
    val errorText = MutableLiveData<String?>()
    val variants = MutableLiveData<MutableList<Variant>>()
    val isLoading = MutableLiveData<Boolean?>()
    val filterInfo = MutableLiveData<TariffFilterInfo>()

    fun refresh() {
        source?.update(errorText, tariffListState, variants, isLoading, filterInfo)
    }
}
