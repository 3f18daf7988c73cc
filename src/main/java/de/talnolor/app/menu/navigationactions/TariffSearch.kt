/*
 * Stack entry tariffsearch that opens a new TariffSearchFragment whose arguments always hold a
 * filter parcel built from the config.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.utils.JsonParcel
import talnolor.AppConfig2
import talnolor.BaseFragment
import talnolor.TariffFilterString
import talnolor.TariffSearchFragment

/**
 * Opens the [TariffSearchFragment] with a filter from the config file if present
 */
object TariffSearch : StackNavigationAction(
    "tariffsearch",
    R.string.haf_nav_title_tariffsearch,
    R.drawable.haf_menu_tickets,
    null
) {

    override fun createScreen(activity: FragmentActivity): BaseFragment {
        val bundle = Bundle()

        // Unlike the other config reads in these files, the default passed here is null rather
        // than a string.
        val defaultFilterString =
            TariffFilterString(AppConfig2.instance.getString("TARIFF_SEARCH_DEFAULT_FILTERSTRING", null))

        // The filter is stored as JSON inside a JsonParcel through its serializer, under the
        // tariff list screen's filter extra key.
        bundle.putParcelable(
            "de.talnolor.tariff.tariffsearch.TariffListScreen.EXTRA_FILTER_STRING",
            de.talnolor.utils.JsonParcel(JsonParcel.Payload.FromSerializableX(defaultFilterString, TariffFilterString.serializer())),
        )

        return TariffSearchFragment().apply { arguments = bundle }
    }
}
