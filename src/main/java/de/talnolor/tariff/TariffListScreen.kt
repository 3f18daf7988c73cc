package de.talnolor.tariff

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import de.talnolor.android.R
import de.talnolor.model.TariffConnection
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.ViewUtils
import talnolor.BaseFragment
import talnolor.BundleUtils
import talnolor.TariffLoader

/**
 * Lists the fares of a tariff (a tariff search's or a connection's), as [TariffLoader] builds them:
 * each fare set with its name and description, then its tickets with their prices; a note when there are none.
 */
class TariffListScreen : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.haf_screen_tariff_list, container, false)
        val list = root.findViewById<LinearLayout>(R.id.list_tariffs)
        val tariff = BundleUtils.getParcelable(arguments, EXTRA_TARIFF, JsonParcel::class.java)?.unwrap(TariffConnection.serializer())
        val groups = tariff?.let { TariffLoader(this, requireContext(), it).loadTariff() }?.tariffGroups.orEmpty()
        for (group in groups) {
            list.addView(row(listOfNotNull(group.name, group.subtitle).joinToString(", "), true))
            for (ticket in group.tickets) {
                list.addView(row(listOfNotNull(ticket.definition?.tariffTicketTitle, ticket.definition?.priceText).joinToString("  "), false))
            }
        }
        ViewUtils.setVisible(root.findViewById(R.id.text_tariff_list_empty), groups.isEmpty())
        title = getString(R.string.haf_title_tariff_list)
        return root
    }

    private fun row(text: String, header: Boolean) = TextView(requireContext()).apply {
        this.text = text
        setPadding(0, if (header) 24 else 8, 0, 8)
        if (header) setTypeface(typeface, Typeface.BOLD)
    }

    companion object {
        const val EXTRA_TARIFF = "de.talnolor.tariff.TariffListScreen.EXTRA_TARIFF"

        /** A list of the fares of [tariff]. */
        fun create(tariff: TariffConnection) = TariffListScreen().apply {
            arguments = bundleOf(EXTRA_TARIFF to JsonParcel(JsonParcel.Payload.FromSerializableX(tariff, TariffConnection.serializer())))
        }
    }
}
