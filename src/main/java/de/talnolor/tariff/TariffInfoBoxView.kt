/*
 * Inflates a vertical tariff info box and exposes its child views through lazily resolved
 * properties. setTariffInfoBox runs the bind on the view tree's lifecycle scope when a lifecycle
 * owner can be found. Otherwise it stores the definition until onAttachedToWindow replays it. The
 * companion's bindTariffList fills a CustomListView from the shared MessageContainerMap entry for
 * a rule number and hides the list when it has no rows.
 */
package de.talnolor.tariff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.ui.view.CustomListView
import talnolor.ConnectionListAdapter
import talnolor.MessageContainerMap
import talnolor.MessageListItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TariffInfoBoxView : LinearLayout {

    /**
     * Inflating with this as root attaches the layout's views to this box, so the lazy
     * findViewById lookups below resolve against them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.haf_view_tariff_info_box, this)
    }

    /**
     * Each lookup runs on first access, after the constructor has inflated the layout, and its
     * result is cached from then on.
     */
    val titleView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_title) }
    val listView by lazy { findViewById<CustomListView>(R.id.haf_tariff_entry_list) }
    val iconView by lazy { findViewById<ImageView>(R.id.haf_tariff_entry_image) }
    val priceView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_price) }
    val headerView by lazy { findViewById<View>(R.id.haf_header) }
    val footerView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_footer) }
    val infoView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_info) }
    val dateView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_date) }
    val validityView by lazy { findViewById<TextView>(R.id.haf_tariff_entry_valid_from) }
    val emptyView by lazy { findViewById<View>(R.id.haf_tariff_entry_empty) }

    /**
     * Holds a definition that arrived before a lifecycle owner was reachable; a later call in that
     * state overwrites it, so only the latest is kept.
     */
    private var pendingTariffInfoBox: TariffInfoBoxDefinition? = null
    /**
     * Attachment is what makes the view tree's lifecycle owner findable, so the stored definition
     * is passed back through setTariffInfoBox here and then cleared.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingTariffInfoBox?.let { setTariffInfoBox(it) }
        pendingTariffInfoBox = null
    }

    fun setTariffInfoBox(tariffInfoBox: TariffInfoBoxDefinition) {
        // Null while the view is not attached to a hierarchy that has a lifecycle owner.
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope
        if (scope != null) {
            scope.launch {
                // Main.immediate binds without a redispatch when already on the main thread, and
                // the job is cancelled along with the owner's lifecycle scope.
                withContext(Dispatchers.Main.immediate) {
                    bindTariffInfoBox(this@TariffInfoBoxView, tariffInfoBox)
                }
            }
        } else {
            // No lifecycle owner yet, bind once the view is attached
            pendingTariffInfoBox = tariffInfoBox
        }
    }

    companion object {
        fun bindTariffList(view: TariffInfoBoxView, list: CustomListView, ruleNumber: String, tariffInfoBox: TariffInfoBoxDefinition) {
            val context = list.context
            // Shared container, created on first use
            val container = MessageContainerMap.instance ?: MessageContainerMap(context).also { MessageContainerMap.instance = it }
            list.setAdapter(ConnectionListAdapter(list.context, container.getContainer(ruleNumber), tariffInfoBox.normalSpan))
            list.setOnItemClickListener(MessageListItemClickListener(list.context))
            // An empty container for the rule hides the list with GONE, so it takes no layout
            // space.
            list.visibility = if (list.adapter.count > 0) View.VISIBLE else View.GONE
        }
    }
}
