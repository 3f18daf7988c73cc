/*
 * RecyclerView adapter for the route editor's list of start, vias and target. Each item pairs an
 * optional location with an optional via duration in minutes. Binding derives a tag from the
 * position and uses it to choose the hints, the side icon and that icon's click action. The tag is
 * also stored on the holder and on its item view for touch handling. Callers change items or
 * buttonsHidden directly and must then notify the adapter, because rows update only when they are
 * rebound.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.history.asSmart
import de.talnolor.model.Location2
import de.talnolor.ui.planner.screen.ViaEditScreen
import de.talnolor.utils.StringUtils
import kotlin.jvm.internal.Ref

class ViaEditAdapter(
    val itemClickListener: (String) -> Unit,
    val itemTouchHelper: ItemTouchHelper,
    val viaEditViewModel: ViaEditViewModel,
) : RecyclerView.Adapter<ViaEditViewHolder>() {

    /**
     * Read at each bind, so a change affects only rows bound afterwards; when true, every side
     * icon is invisible.
     */
    var buttonsHidden = false

    /**
     * The first pair is the start and the last is the target; the second value is the stay
     * duration, where null or 0 means none.
     */
    val items = ArrayList<Pair<Location2?, Int?>>()

    /**
     * Read once, at construction, from app settings; it is true when the configured via type is
     * STATION, which is also the default.
     */
    val stationOnlyVias =
        "STATION" == AppSettings.instance.getString("CONNECTION_OPTIONS_VIAS_TYPE", "STATION")

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViaEditViewHolder, position: Int) {
        val wrapper = items[position]
        // With a single item, position 0 matches the first branch, so that item is tagged as
        // start, not target. Example: four items at positions 0 to 3 get TAG_START, TAG_VIA0,
        // TAG_VIA1 and TAG_TARGET.
        val tag = when (position) {
            0 -> "TAG_START"
            items.lastIndex -> "TAG_TARGET"
            else -> "TAG_VIA" + (position - 1)
        }
        val hideButton = buttonsHidden
        holder.tag = tag
        // A Ref, so the click listener built below sees whichever action the branches store; it
        // starts as NoIconAction, which the last branch leaves in place.
        val iconAction = Ref.ObjectRef<Any>()
        iconAction.element = NoIconAction()
        val viaFilledHintTextId: Int
        val viaEmptyHintTextId: Int
        val viaIconResourceId: Int
        val viaIconContentDescriptionResourceId: Int
        val viaIconColorResourceId: Int?
        if (tag == "TAG_START") {
            viaFilledHintTextId = R.string.haf_via_edit_start_hint
            viaEmptyHintTextId = R.string.haf_via_edit_select_start
            viaIconResourceId = R.drawable.haf_ic_currpos
            viaIconContentDescriptionResourceId = R.string.haf_descr_currpos
            iconAction.element = CurrentPositionAction(holder, viaEditViewModel)
            viaIconColorResourceId = null
        } else if (tag == "TAG_TARGET") {
            viaFilledHintTextId = R.string.haf_via_edit_destination_hint
            viaEmptyHintTextId = R.string.haf_via_edit_select_destination
            viaIconResourceId = R.drawable.haf_oppdir
            viaIconContentDescriptionResourceId = R.string.haf_descr_oppdir
            iconAction.element = OppositeDirectionAction(viaEditViewModel)
            viaIconColorResourceId = null
        } else if (tag.startsWith("TAG_VIA")) {
            // Recovers the via index from the tag, so the via at position 1 has index 0.
            val viaIndex = tag.removePrefix("TAG_VIA").toInt()
            viaFilledHintTextId = R.string.haf_via_edit_via_hint
            viaEmptyHintTextId = R.string.haf_via_edit_select_via
            // Without via options, the icon removes this via and is tinted red; with them, it
            // opens the options for this via.
            if (!ViaOptions.enabled) {
                viaIconResourceId = R.drawable.haf_ic_delete
                viaIconContentDescriptionResourceId = R.string.haf_via_edit_remove_via_desc
                viaIconColorResourceId = R.color.haf_red
                iconAction.element = RemoveViaAction(viaEditViewModel, viaIndex)
            } else {
                viaIconResourceId = R.drawable.haf_ic_via_more
                viaIconContentDescriptionResourceId = R.string.haf_via_edit_option_via_desc
                iconAction.element = ViaOptionsAction(holder, viaEditViewModel, viaIndex)
                viaIconColorResourceId = null
            }
        } else {
            // No tag built above reaches this branch.
            viaFilledHintTextId = 0
            viaEmptyHintTextId = 0
            viaIconResourceId = 0
            viaIconContentDescriptionResourceId = 0
            viaIconColorResourceId = null
        }
        var duration = wrapper?.second
        // A zero duration counts as no duration, so the filled hint gets no time suffix.
        if (duration == null || duration == 0) {
            duration = null
        }
        var timeDescription = ""
        val inputField = holder.inputField
        if (duration != null) {
            // The suffix is the duration string resource filled with the minutes as formatted by
            // StringUtils; if the context is null, it stays empty.
            timeDescription = inputField.context
                ?.getString(R.string.haf_via_edit_via_hint_durationtime, StringUtils.formatDurationMinutes(
                    inputField.context, duration
                )) ?: ""
        }
        inputField.setEmptyHint(inputField.context.getString(viaEmptyHintTextId))
        inputField.setFilledHint(inputField.context.getString(viaFilledHintTextId) + timeDescription)

        val smartLocation = wrapper?.first?.asSmart()
        // Shows the title of the location's smart form, or empty text when there is no location.
        inputField.setText(smartLocation?.title ?: "")
        // Uses "prefix, description" when the field's description is non-null and non-empty, and
        // otherwise its default description.
        inputField.setContentDescription(
            inputField.description?.takeIf { it.isNotEmpty() }?.let { description ->
                "${inputField.prefix}, $description"
            } ?: inputField.defaultDescription
        )

        // icon setup
        val icon = holder.icon
        icon.setImageResource(viaIconResourceId)
        icon.contentDescription = icon.context.getString(viaIconContentDescriptionResourceId)
        // A null color id yields a null tint list, which clears any tint a reused holder kept from
        // an earlier red delete icon.
        icon.imageTintList = viaIconColorResourceId
            ?.run(icon.context::getColor)?.run(ColorStateList::valueOf)
        // The listener receives the Ref rather than its current value, together with the icon.
        icon.setOnClickListener(IconClickListener(iconAction, icon))
        // INVISIBLE keeps the icon's space, so the row layout does not shift when buttons are
        // hidden.
        icon.visibility = if (hideButton) View.INVISIBLE else View.VISIBLE

        // handle touch-events
        holder.itemView.tag = tag
        // Made clickable and focusable, and given a touch listener that receives both this adapter
        // and the holder.
        holder.touchTarget.apply {
            isClickable = true
            setFocusable(View.FOCUSABLE)
            setOnTouchListener(ViaTouchListener(this@ViaEditAdapter, holder))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViaEditViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = inflater.inflate(R.layout.haf_view_via_edit_input_field, parent, false)
        // Each holder gets its own ViaEditCallback bound to this adapter, along with the shared
        // item click listener.
        val callback = ViaEditCallback(this)
        return ViaEditViewHolder(view, itemClickListener, callback)
    }
}
