package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Variant
import de.talnolor.tariff.TariffList

/** The source of the tariff list that a tariff screen shows for [lifecycleOwner]. */
abstract class TariffViewBase(val context: Context, val lifecycleOwner: LifecycleOwner) {

    /** The tariff list, built anew on each call; null if there is none. */
    abstract fun getTariffs(): TariffList?

    /** Posts the tariff list and its filters (keeping the filters' choices) and ends the loading state. */
    open fun update(
        errorText: MutableLiveData<String?>,
        tariffList: MutableLiveData<TariffList>,
        variantList: MutableLiveData<MutableList<Variant>>,
        isLoading: MutableLiveData<Boolean?>,
        filterInfo: MutableLiveData<TariffFilterInfo>,
    ) {
        getTariffs()?.let { list ->
            val config = TariffFilterConfig.of(list)
            tariffList.value = list
            filterInfo.value = TariffFilterInfo(config, TariffFilterState.of(config, filterInfo.value?.tariffFilterState), config.groups.any { it.isNotEmpty() })
        }
        isLoading.value = false
    }
}
