/*
 * A fragment screen that lets the user edit the start, target and via stops of a connection
 * request in a reorderable list, and then returns the cleaned request to whichever screen opened
 * it. onCreateView fills empty slots in the view model's request params, wires the add, remove and
 * done buttons to the view model, and builds a RecyclerView whose via rows can be dragged through
 * an ItemTouchHelper. Tapping a row opens LocationSearchFragment under this instance's random
 * result key, and ScreenResultListener passes the answer back into the view model. The back button
 * and the done button both run closeWithResult, which drops invalid locations, publishes the
 * params under the caller's key and navigates back.
 */
package de.talnolor.ui.planner.screen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.model.Location2 as Location
import de.talnolor.model.LocationType
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.AbAnIconView
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.putRequestParams
import talnolor.AppConfig
import de.talnolor.ui.planner.screen.BackPressedCallback
import talnolor.BaseFragment
import talnolor.FragmentResultUtils
import talnolor.FragmentUtils
import talnolor.LocationSearchArgs
import talnolor.LocationSearchFragment
import talnolor.RequestHolder
import androidx.fragment.app.FragmentResultListener
import talnolor.ViaEditAdapter
import talnolor.ViaEditItemHolder
import talnolor.ViaEditViewModel
import talnolor.put
import java.util.Collections
import java.util.UUID

class ViaEditScreen : BaseFragment() {
    private var adapter: ViaEditAdapter? = null
    private val viewModel: ViaEditViewModel by lazy {
        ViaEditViewModel.create(this)
    }
    /**
     * Created once per fragment instance. onAttach registers the listener under this key and
     * onEntryClick hands the same key to the search screen, so results from the search come back
     * here.
     */
    private val resultKeyLazy = lazy {
        UUID.randomUUID().toString()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(R.string.haf_title_via_edit_screen)
        val view = inflater.inflate(R.layout.haf_screen_via_edit, container, false)

        val viaList = view.findViewById<RecyclerView>(R.id.list_via_edit_itinerary)
        val viaIconView = view.findViewById<AbAnIconView>(R.id.view_via_icons)

        val editAddButton = view.findViewById<Button>(R.id.button_add_via)
        BindingUtils.bindEnabled(editAddButton, viewLifecycleOwner, viewModel.addEnabled)
        editAddButton.setOnClickListener(ViaEditAddListener())

        val editRemoveButton = view.findViewById<Button>(R.id.button_remove_via)
        BindingUtils.bindEnabled(editRemoveButton, viewLifecycleOwner, viewModel.removeEnabled)
        editRemoveButton.setOnClickListener(ViaEditRemoveListener())

        val editDoneButton = view.findViewById<Button>(R.id.button_via_edit_done)
        editDoneButton.setOnClickListener(ViaEditClickListener())

        // Null start and target become empty Locations so every row has something to bind. For
        // example, a request with no vias gets a list holding one empty Location, which shows one
        // via row.
        viewModel.requestParams.value?.let {
            val start = it.start ?: Location()
            val target = it.targetLocation ?: Location()
            // At least one (empty) via entry is always shown
            val via = it.viaLocations.toMutableList().ifEmpty { listOf(Location()) }

            val updated = it.copyWithOverrides(
                startLocation = start,
                targetLocation = target,
                viaLocations = via
            )

            viewModel.updateRequestParams(updated)
        }

        // While a row is dragged, the list's parent may not intercept touch events, so an
        // enclosing scroll container does not take over the gesture; clearView hands control back
        // with false.
        val dragCallback = DragCallback { dragging ->
            viaList.parent?.requestDisallowInterceptTouchEvent(dragging)
        }

        val touchHelper = ItemTouchHelper(dragCallback)

        // The adapter is kept in the fragment field for onResume and the update observer, and in
        // the drag callback, which reads and swaps adapter.items directly.
        val adapter = ViaEditAdapter(::onEntryClick, touchHelper, viewModel).also {
            this.adapter = it
            dragCallback.adapter = it
        }

        val layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)

                // After every layout pass, the views tagged "TAG_VIA" inside the list are
                // collected and ordered by their tag string. They are passed to the icon view only
                // when they differ from the anchors it already holds, so an unchanged layout does
                // not reset the icons.
                val viaViews =
                    ViewUtils.findViewsByTag(viaList, "TAG_VIA", true)
                        .sortedBy { it.tag.toString() }

                if (viaIconView.viaAnchorViews.map { it.get() } != viaViews) {
                    viaIconView.setViaAnchorViews(viaViews)
                }
            }
        }

        viaList.run {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        touchHelper.attachToRecyclerView(viaList)

        // Each update invalidates the options menu and rebinds every row as a content change; the
        // item count is not changed here.
        viewModel.updated.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()

            this.adapter?.run {
                notifyItemRangeChanged(0, itemCount)
            }
        }

        Webbug.trackScreen(requireActivity(), "connection-options-via")

        return view
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        adapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener captures the attach-time context, which is later passed to
        // applyLocationResult.
        FragmentResultUtils.listen(
            this, resultKeyLazy.value, ScreenResultListener(this@ViaEditScreen, context)
        )
    }

    /**
     * Registered in onCreate with the fragment as lifecycle owner, so the dispatcher ties this
     * callback to the fragment's lifecycle. While it applies, back runs closeWithResult instead of
     * the default pop.
     */
    private val backCallback = object : BackPressedCallback(true) {
        override fun handleOnBackPressed() = closeWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    fun closeWithResult() {
        // Without a result key in the arguments, nothing is cleaned or published, but the screen
        // still navigates back.
        val resultKey =
            requireArguments().getString("de.talnolor.fragmentarguments.RQ_CODE")
        if (resultKey != null) {
            val outResult = Bundle()

            // Invalid start and target become null, and invalid vias are removed together with
            // their durations at the same indices. For example, vias [A, empty, B] with durations
            // [5, 0, 10] give [A, B] and [5, 10]. viaStay is copied unfiltered.
            val outParams = viewModel.requestParams.value?.let {
                val start = it.start.takeIf(ViaEditViewModel::isValid)
                val target = it.targetLocation.takeIf(ViaEditViewModel::isValid)

                // Keep only the durations whose via location is valid
                val durations = it.viaDurations.filterIndexed { index, _ ->
                    ViaEditViewModel.isValid(it.viaLocations[index])
                }
                val vias = it.viaLocations.filter(ViaEditViewModel::isValid)

                it.copyWithOverrides(
                    startLocation = start,
                    targetLocation = target,
                    viaLocations = vias,
                    viaDurations = durations,
                    viaStay = it.viaStay.toMutableList(),
                )
            }

            // The cleaned params go both to the view model and to the shared RequestHolder. If the
            // view model had no params, the result is still sent, with null params.
            outParams?.let {
                viewModel.updateRequestParams(it)
                RequestHolder.requestParams = it
            }

            parentFragmentManager.setFragmentResult(
                resultKey,
                outResult.putRequestParams("de.talnolor.fragmentresults.RQ_PARAMS", outParams)
            )
        }

        FragmentUtils.getNavigation(this).navigateBack()
    }

    inner class DragCallback(val onDrag: (Boolean) -> Unit) : ItemTouchHelper.Callback() {
        var adapter: ViaEditAdapter? = null

        /**
         * Long press does not start a drag, so dragging begins only when startDrag is called on
         * the touch helper that the adapter receives.
         */
        override fun isLongPressDragEnabled(): Boolean = false

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return if ((viewHolder is ViaEditItemHolder) && viewHolder.tag?.startsWith("TAG_VIA") == true) {
                // Via rows are dragged up and down and not swiped; all other rows, such as start
                // and target, get 0 and cannot be moved.
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else {
                0
            }
        }

        /**
         * Only the start of a drag is reported here; the end is reported from clearView.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                onDrag(true)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            onDrag(false)

            adapter?.let { adapter ->
                val items = adapter.items

                // Runs when a drag ends. If the adapter only allows station vias, the inner items
                // (all but the first and last) are checked for a non-station location that has a
                // name.
                val hasNamedVia =
                    if (adapter.stationOnlyVias) {
                        items.slice(1 until items.lastIndex).any { via ->
                            via?.first?.type != LocationType.STATION && !via?.first?.name.isNullOrEmpty()
                        }
                    } else {
                        false
                    }

                val viaEditViewModel = adapter.viaEditViewModel
                val requestParams = viaEditViewModel.updated.value
                if (requestParams != null) {
                    // With such a via present, the new order is not written: the view model gets
                    // its current params back unchanged.
                    if (hasNamedVia) {
                        viaEditViewModel.updateRequestParams(requestParams)
                    } else {
                        // Otherwise the first item becomes the start, the last becomes the target,
                        // and inner items with a null location are dropped. A missing duration
                        // becomes 0. For example, items [S, (A, null), (null, 5), (B, 15), T] give
                        // vias [A, B] with durations [0, 15].
                        val vias = items.drop(1).dropLast(1).toMutableList()
                            .filter { (via, _) ->
                                via != null
                            }

                        val start = items.firstOrNull()?.first
                        val target = items.lastOrNull()?.first

                        viaEditViewModel.updateRequestParams(requestParams.copyWithOverrides(
                            startLocation = start,
                            targetLocation = target,
                            viaLocations = vias.map { (via, _) -> via },
                            viaDurations = vias.map { (_, duration) -> duration ?: 0 },
                        ))
                    }
                }
            }

            Webbug.trackEvent("via-dragdrop-gesture-completed")
        }

        /**
         * Each step of a drag swaps the two rows in the backing list and reports the move, so a
         * row dragged across several neighbours is swapped once per neighbour. Without an adapter,
         * false reports that no move happened.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return adapter?.let { adapter ->
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                Collections.swap(adapter.items, fromPosition, toPosition)
                adapter.notifyItemMoved(fromPosition, toPosition)
                true
            } ?: false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Removes the swiped row from the backing list and notifies the adapter at that
            // position.
            adapter?.let { adapter ->
                val position = viewHolder.bindingAdapterPosition
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }

    /**
     * Turns a row tag into the search setup. The searchId marks the slot: 100 is the start, 200
     * the target and 300 plus the index a via, so "TAG_VIA2" gives 302 and prefills
     * viaLocations[2]. An unknown tag gets searchId -1 with an empty hint and text.
     */
    private fun onEntryClick(tag: String) {
        val hint: String
        val text: String?
        val searchId: Int
        val allowIntermediate: Boolean
        val noSearch: Boolean

        when {
            tag == "TAG_START" -> {
                noSearch = true
                allowIntermediate = false
                hint = requireContext().getString(R.string.haf_hint_start)
                text = viewModel.requestParams.value?.start?.name
                searchId = 100
            }
            tag.startsWith("TAG_VIA") -> {
                noSearch = false
                // The suffix after "TAG_VIA" must be an integer, or toInt throws a
                // NumberFormatException. The index must also exist in viaLocations when params are
                // present.
                val index = tag.substringAfter("TAG_VIA").toInt()
                hint = requireContext().getString(R.string.haf_hint_via_input)
                // Matching is allowed only when the app config's via type is "STATION", which is
                // also its default.
                allowIntermediate = "STATION" == AppConfig.instance.getString(
                    "CONNECTION_OPTIONS_VIAS_TYPE", "STATION"
                )
                searchId = 300 + index
                text = viewModel.requestParams.value?.viaLocations?.get(index)?.name
            }
            tag == "TAG_TARGET" -> {
                noSearch = true
                allowIntermediate = false
                hint = requireContext().getString(R.string.haf_hint_target)
                text = viewModel.requestParams.value?.targetLocation?.name
                searchId = 200
            }
            else -> {
                noSearch = false
                hint = ""
                text = ""
                allowIntermediate = false
                searchId = -1
            }
        }

        // Start and target rows open the search with setFixed(true), while via rows and unknown
        // tags pass false.
        val args = LocationSearchArgs().apply {
            setFixed(noSearch)
            setHintText(hint)
            setNoMatchAllowed(allowIntermediate)
            setText(text)
        }

        val searchScreen = LocationSearchFragment().also {
            // The search screen gets this fragment's result key, so its answer reaches
            // ScreenResultListener.
            it.put(args, resultKeyLazy.value, searchId)
            it.title = hint
        }

        FragmentUtils.getNavigation(this).show(searchScreen, 7)
    }

    private inner class ViaEditClickListener : View.OnClickListener {
        override fun onClick(view: View?) = closeWithResult()
    }

    private inner class ViaEditAddListener : View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel.addVia()
        }
    }

    private inner class ViaEditRemoveListener : View.OnClickListener {
        override fun onClick(v: View?) {
            viewModel.removeVia()
        }
    }

    private inner class ScreenResultListener(
        private val fragment: ViaEditScreen, private val context: Context
    ) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // Results are applied only while the screen is resumed; any result that arrives in
            // another state is dropped.
            if (fragment.isResumed) {
                viewModel.applyLocationResult(context, result)
            }
        }
    }
}
