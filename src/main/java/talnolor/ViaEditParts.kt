/*
 * Keeps the via editor's request in LiveData and turns each row action into a new request. Every
 * change goes through updateRequestParams, which also works out whether a via can be added or
 * removed. create refills the adapter's rows through setRows on each update, once the fragment has
 * a view lifecycle. The row holder, touch listener and callback start drags through the adapter's
 * item touch helper. The action classes (current position, swap, remove, stay) each build a new
 * request and hand it to the model.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.ui.draganddrop.view.RequestInputField
import de.talnolor.ui.planner.screen.ViaEditScreen
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.getLocation
import kotlin.jvm.internal.Ref

/**
 * The request the via editor edits: start, vias and destination, with the stays at the vias.
 */
class ViaEditViewModel : ViewModel() {
    /**
     * Seeded from RequestParamsHolder.current when the model is created; requestParams and updated
     * expose this same LiveData, so observers of either see every change.
     */
    private val params = MutableLiveData(RequestParamsHolder.current)
    val requestParams: LiveData<TalnolorRequestParams> = params

    /** The edited request, each time it changes. */
    val updated: LiveData<TalnolorRequestParams> = params
    val addEnabled = MutableLiveData(true)
    val removeEnabled = MutableLiveData(false)

    /**
     * The non-null vias, or one empty Location2 when there are none, so the editor always has a
     * via to show; [null, A, null] gives [A] and [] gives [Location2()]. Callers rely on params
     * already holding a value.
     */
    private fun vias() = params.value!!.viaLocations.filterNotNull().ifEmpty { listOf(Location2()) }

    fun updateRequestParams(requestParams: TalnolorRequestParams) {
        params.value = requestParams
        // Only non-null vias count: with a maximum of 3, the vias [A, B, C] turn adding off, and a
        // single via turns removing off.
        val count = requestParams.viaLocations.count { it != null }
        addEnabled.value = count < AppConfig.instance.getMaxVias()
        removeEnabled.value = count > 1
    }

    /**
     * With no vias, vias() already yields one empty entry, so adding then gives two empty rows.
     */
    fun addVia() = updateRequestParams(params.value!!.copyWithOverrides(viaLocations = vias() + Location2()))

    fun removeVia() = removeVia(vias().lastIndex)

    fun removeVia(index: Int) {
        val vias = vias().toMutableList()
        // An index outside the list leaves it unchanged instead of throwing; the stay at the same
        // index is dropped too, so the later stays move up with their vias.
        if (index in vias.indices) vias.removeAt(index)
        val durations = params.value!!.viaDurations.toMutableList()
        if (index in durations.indices) durations.removeAt(index)
        updateRequestParams(params.value!!.copyWithOverrides(viaLocations = vias, viaDurations = durations))
    }

    /** Takes the location a search found for its slot (100 start, 200 destination, 3xx via). */
    fun applyLocationResult(context: Context, result: Bundle) {
        // A canceled search changes nothing; a result without a location is dropped as well.
        if (result.getBoolean(LocationSearchScreen.RESULT_CANCELED, false)) return
        val location = result.getLocation(LocationSearchScreen.RESULT_LOCATION) ?: return
        val current = params.value!!
        // A missing or non-Int id becomes -1, which matches no branch. An id of 302 replaces the
        // third entry of vias().
        when (val id = (result.getSerializable(LocationSearchScreen.RESULT_ID) as? Int) ?: -1) {
            100 -> updateRequestParams(current.copyWithOverrides(startLocation = location))
            200 -> updateRequestParams(current.copyWithOverrides(targetLocation = location))
            in 300..399 -> updateRequestParams(current.copyWithOverrides(viaLocations = vias().toMutableList().also { it[id - 300] = location }))
        }
    }

    /** Swaps start and destination. */
    fun swap() {
        val current = params.value!!
        // The old destination becomes the start and the old start the destination in one copy, so
        // observers get a single update.
        updateRequestParams(current.copyWithOverrides(startLocation = current.targetLocation, targetLocation = current.start))
    }

    companion object {
        /** A location that names a place, not the empty one of an unfilled row. */
        @JvmStatic
        fun isValid(location: Location2?): Boolean = location != null && location.name.isNotEmpty()

        /** The editor's model; its rows follow each change of the request. */
        fun create(fragment: ViaEditScreen): ViaEditViewModel {
            // Scoped to the fragment, so the same model outlives a rebuilt view.
            val model = ViewModelProvider(fragment)[ViaEditViewModel::class.java]
            // Binding per view lifecycle owner ties the row observer to each new view and ends it
            // when that view is destroyed.
            fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
                owner ?: return@observe
                model.updated.observe(owner) { params ->
                    val list = fragment.view?.findViewById<RecyclerView>(R.id.list_via_edit_itinerary)
                    (list?.adapter as? ViaEditAdapter)?.setRows(params)
                }
            }
            return model
        }
    }
}

/** Fills the rows from [params]: start, the vias with their stays, destination. */
@SuppressLint("NotifyDataSetChanged")
fun ViaEditAdapter.setRows(params: TalnolorRequestParams) {
    // Rows pair a location with its stay; start and destination carry null. Each via keeps its
    // original slot to find its stay: vias [null, A] with stays [5, 10] give A with 10.
    items.clear()
    items.add(Pair(params.start, null))
    val vias = params.viaLocations.withIndex().filter { it.value != null }.ifEmpty { listOf(IndexedValue(0, Location2())) }
    vias.forEach { (slot, via) -> items.add(Pair(via, params.viaDurations.getOrNull(slot))) }
    items.add(Pair(params.targetLocation, null))
    notifyDataSetChanged()
}

/** A row of the via editor: its input field, its action icon and the part that starts a drag. */
class ViaEditViewHolder(view: View, val itemClickListener: (String) -> Unit, val callback: ViaEditCallback) : RecyclerView.ViewHolder(view) {
    var tag: String? = null
    val inputField: RequestInputField = view.findViewById(R.id.input_via_edit)
    val icon: ImageView = view.findViewById(R.id.image_via_edit_icon)
    val touchTarget: View = view.findViewById(R.id.view_via_edit_drag_handle)

    init {
        // The listener gets the holder itself, so a click reports the row it came from.
        inputField.setOnClickListener(ViaTextClickListener(itemClickListener, this))
    }
}

typealias ViaEditItemHolder = ViaEditViewHolder

/** Starts a drag of its adapter's rows. */
class ViaEditCallback(val adapter: ViaEditAdapter) {
    fun startDrag(holder: RecyclerView.ViewHolder) = adapter.itemTouchHelper.startDrag(holder)
}

/** Whether vias have options (a stay) of their own. */
object ViaOptions {
    /**
     * Read from AppConfig on each access; false when the key is not set.
     */
    val enabled: Boolean get() = AppConfig.instance.getBoolean("CONNECTION_OPTIONS_VIA_DURATION", false)
}

class NoIconAction : () -> Unit {
    override fun invoke() {}
}

/** Makes the device's position the start. */
class CurrentPositionAction(private val holder: ViaEditViewHolder, private val model: ViaEditViewModel) : () -> Unit {
    override fun invoke() {
        // Without a current request the tap does nothing.
        val params = model.requestParams.value ?: return
        model.updateRequestParams(params.copyWithOverrides(startLocation = LocationUtils.createCurrentPosition(holder.itemView.context)))
    }
}

/** Swaps start and destination. */
class OppositeDirectionAction(private val model: ViaEditViewModel) : () -> Unit {
    override fun invoke() = model.swap()
}

class RemoveViaAction(private val model: ViaEditViewModel, private val index: Int) : () -> Unit {
    override fun invoke() = model.removeVia(index)
}

/** Asks for the stay at the via (minutes). */
class ViaOptionsAction(private val holder: ViaEditViewHolder, private val model: ViaEditViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {
        val context = holder.itemView.context
        // The dialog lists these minute values formatted as durations; the picked entry's raw
        // value is stored.
        val stays = context.resources.getIntArray(R.array.haf_via_stay_minutes)
        android.app.AlertDialog.Builder(context)
            .setItems(stays.map { de.talnolor.utils.StringUtils.formatDurationMinutes(context, it) }.toTypedArray()) { _, which ->
                val params = model.requestParams.value ?: return@setItems
                val durations = params.viaDurations.toMutableList().also {
                    // Pads with zeros so the index exists: index 2 with stays [15] becomes [15, 0,
                    // stay].
                    while (it.size <= index) it.add(0)
                    it[index] = stays[which]
                }
                model.updateRequestParams(params.copyWithOverrides(viaDurations = durations))
            }.show()
    }
}

/**
 * Calls whatever function the reference holds at click time, so the action can be replaced after
 * the listener is set.
 */
class IconClickListener(private val action: Ref.ObjectRef<Any>, private val icon: View) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = (action.element as () -> Unit)()
}

/** A touch on a via row's handle starts dragging the row. */
class ViaTouchListener(private val adapter: ViaEditAdapter, private val holder: ViaEditViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only a press on a row whose tag starts with "TAG_VIA" starts a drag; any other touch
        // returns false and goes on to other handlers.
        if (event.actionMasked != MotionEvent.ACTION_DOWN || holder.tag?.startsWith("TAG_VIA") != true) return false
        holder.callback.startDrag(holder)
        return true
    }
}
