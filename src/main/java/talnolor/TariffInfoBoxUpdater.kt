/*
 * Fills a tariff info box view from one tariff definition and builds its accessibility content
 * description as it goes. update binds the title view, sets the info, date and validity texts, and
 * picks the button text from the external link or the tariff items. It then sets header and button
 * visibility, binds the header and footer lists, and writes the collected description to the box.
 */
package talnolor

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.tariff.TariffInfoBoxDefinition as TariffInfo
import de.talnolor.tariff.TariffInfoBoxContentView
import de.talnolor.tariff.TariffInfoBoxView
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.TariffUtils
import de.talnolor.utils.ViewUtils

class TariffInfoBoxUpdater(
    private val boxView: TariffInfoBoxView,
    private val tariffInfo: TariffInfo
) {
    suspend fun update() {
        (boxView.titleView as TariffInfoBoxContentView?)?.setTariffInfoBox(tariffInfo.data, "TariffOverviewBoxInfo")
        // With a title view present, its own builder is reused, so everything appended below also
        // lands in it; otherwise a fresh builder collects the text.
        var descBuilder = (boxView.titleView as TariffInfoBoxContentView?)?.contentDescriptionBuilder ?: StringBuilder()
        val data = tariffInfo.data
        // True only when info, date and validity are all null or empty; it is used later to hide
        // the header.
        val noInfoAvailable = data.info.isNullOrEmpty() && data.date.isNullOrEmpty() && data.validity.isNullOrEmpty()
        (boxView.infoView as TextView?)?.let { ViewUtils.setTextAndVisibility(it, data.info) }
        ViewUtils.setTextAndVisibility(boxView.dateView as TextView?, data.date)
        val priceView = boxView.validityView as TextView?
        ViewUtils.setText(priceView, data.validity)
        ViewUtils.setVisible(priceView, priceView?.text.isNullOrEmpty().not(), View.INVISIBLE)
        descBuilder.append(" ")
        // Date, info and validity are added in that order, each non-empty one followed by the end
        // symbol TariffUtils picks for the text so far.
        StringBuilder().let { sb ->
            data.date?.let { if (it.isNotEmpty()) sb.append(it).append(TariffUtils.getContentDescEndSymbol(sb)) }
            data.info?.let { if (it.isNotEmpty()) sb.append(it).append(TariffUtils.getContentDescEndSymbol(sb)) }
            data.validity?.let { if (it.isNotEmpty()) sb.append(it).append(TariffUtils.getContentDescEndSymbol(sb)) }
            descBuilder.append(sb)
        }
        val extLink = tariffInfo.link
        val isExtLinkAvailable = extLink != null && extLink.isAvailable(boxView.context)
        val hasTariffItems = (data.groups ?: emptyList()).isEmpty().not()

        // An available external link wins, using its own text or the default buy label. Failing
        // that, tariff items give the ticket label, and with neither there is no text.
        val buttonText: String? = when {
            isExtLinkAvailable -> extLink?.text
                ?: boxView.context.getString(R.string.haf_tariff_info_buy_default)
            hasTariffItems -> {
                val text = boxView.context.resources.getString(R.string.haf_tariff_info_ticket_text)
                // The icon shows only when the groups together hold more than one item; null
                // groups or item lists count as zero, so groups of one item each, two groups, give
                // 2 and show it.
                ViewUtils.setVisible(
                    boxView.iconView as ImageView?,
                    data.groups?.sumOf { group -> group?.items?.size ?: 0 }?.let { it > 1 } ?: false
                )
                text
            }
            else -> null
        }

        ViewUtils.setText(boxView.footerView as Button?, buttonText)
        // The button is shown whenever a label was chosen; the check below can hide it again.
        ViewUtils.setVisible(boxView.footerView as Button?, isExtLinkAvailable || hasTariffItems)

        // With no link, no items and no info, the header and button are hidden. Otherwise the
        // header is shown.
        if (!isExtLinkAvailable && !hasTariffItems && noInfoAvailable) {
            ViewUtils.setVisible(boxView.headerView as View?, false)
            ViewUtils.setVisible(boxView.footerView as Button?, false)
        } else {
            ViewUtils.setVisible(boxView.headerView as View?, true)
        }

        (boxView.listView as CustomListView?)?.let {
            TariffInfoBoxView.bindTariffList(boxView, it, "TariffOverviewBoxHeader", tariffInfo)
        }
        (boxView.emptyView as CustomListView?)?.let {
            TariffInfoBoxView.bindTariffList(boxView, it, "TariffOverviewBoxFooter", tariffInfo)
        }

        // The button text joins the description only if the button ended up visible and has text.
        if (ViewUtils.isVisible(boxView.footerView as Button?) && TextUtils.isEmpty(buttonText).not()) {
            descBuilder.append(buttonText).append(TariffUtils.getContentDescEndSymbol(descBuilder))
        }
        boxView.contentDescription = descBuilder.toString()
    }
}
