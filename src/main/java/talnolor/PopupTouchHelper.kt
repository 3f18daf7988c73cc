/*
 * Shows the map overlay picker dialog at the top right, where the user picks a map mode and
 * toggles map layers. onViewCreated sets the click and touch listeners, then binds two lists to
 * LiveData observed with the view lifecycle. Layer toggles come back through onSettingsChange. It
 * posts a copied settings or mobility state to the view model and, for the two persisted layers,
 * sends a tracking event. isTouchInside tests a touch against a view's on-screen bounds.
 */
package talnolor

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.tracking.Webbug
import de.talnolor.utils.livedata.multiMapLiveData
import kotlin.jvm.internal.FunctionAdapter

class PopupTouchHelper : DialogFragment() {

    /**
     * The view model is resolved only on the first read of mapViewModel.
     */
    val mapViewModelLazy: Lazy<MapViewModel> = lazy(ViewModelSupplier(1, this))

    val mapViewModel: MapViewModel
        get() = mapViewModelLazy.value

    override fun getTheme(): Int = R.style.HaCon_MapOverlay

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val viewCard = inflater.inflate(R.layout.haf_view_map_material_picker, container, false)
        return viewCard
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(DismissClickListener(this@PopupTouchHelper))
        val modeTitle = view.findViewById<View>(R.id.text_map_overlay_mode_title)
        val layerTitle = view.findViewById<View>(R.id.text_map_overlay_layer_title)
        view.findViewById<View>(R.id.picker_content_root)
            .setOnTouchListener(OutsideTouchListener(this@PopupTouchHelper, modeTitle, layerTitle))
        view.findViewById<View>(R.id.button_map_overlay_finish)
            .setOnClickListener(FinishClickListener(this@PopupTouchHelper, 0))
        val modeList = view.findViewById<RecyclerView>(R.id.list_map_overlay_mode)
        val modeAdapter = MapModeSelectAdapter(SelectMapModeAction(this@PopupTouchHelper))
        // Observing with viewLifecycleOwner stops the updates when the dialog's view is destroyed.
        mapViewModel.modeSource.map(ModeLiveDataMapper()).observe(
            viewLifecycleOwner,
            FunctionObserver(ModeObserverUpdater(modeAdapter, this@PopupTouchHelper, modeList))
        )
        modeList.adapter = modeAdapter
        val layerGroup = view.findViewById<Group>(R.id.group_map_overlay_layer)
        val layerList = view.findViewById<RecyclerView>(R.id.list_map_overlay_layer)
        val layerAdapter = MapLayerSelectAdapter(::onSettingsChange)
        // The layer list gets a LiveData that combines settingsSourceData and mobilityMapStateData
        // through LayerStateMerger.
        multiMapLiveData(mapViewModel.settingsSourceData, mapViewModel.mobilityMapStateData, LayerStateMerger()).observe(
            viewLifecycleOwner,
            FunctionObserver(LiveMapMenuUpdater(this@PopupTouchHelper, layerAdapter, layerGroup))
        )
        layerList.adapter = layerAdapter
        modeTitle?.let { TextViewUtils.setHeading(it, true) }
        layerTitle?.let { TextViewUtils.setHeading(it, true) }
        // requireDialog throws if the fragment has no dialog; the gravity pins the window to the
        // top right.
        val window = requireDialog().window
        window?.setGravity(Gravity.TOP or Gravity.RIGHT)
    }

    /**
     * Turns a layer id into a state update and an event type. Unknown ids change nothing and send
     * no event.
     */
    private fun onSettingsChange(setting: MapLayerSettingModel, enabled: Boolean) {
        var event: String? = null
        when (setting.id) {
            "networkMap" -> {
                val native = mapViewModel.settingsPersistingData
                val current = native.value as PersistedMapSettings?
                if (current == null || enabled != current.routeMap) {
                    val latest = native.value as PersistedMapSettings?
                    postValueOnUiThread(
                        native,
                        if (latest == null) null else latest.copy(routeMap = enabled)
                    )
                }
                // The event type is set even when nothing is posted, so choosing the current value
                // is still tracked.
                event = "routemap"
            }

            "liveMap" -> {
                val native = mapViewModel.settingsPersistingData
                val current = native.value as PersistedMapSettings?
                postValueOnUiThread(
                    native, if (current == null) null else current.copy(liveMap = enabled)
                )
                event = "livemap"
            }

            // Walk circles are changed without a tracking event
            "walkCircles" -> {
                val trasy = mapViewModel.mobilityMapStateData
                val current = trasy.value as MobilityMapState?
                postValueOnUiThread(
                    trasy, if (current == null) null else current.copy(walkCirclesEnabled = enabled)
                )
            }
        }
        // Only networkMap and liveMap set an event. For example, enabling liveMap sends
        // mobilitymap-layer-added with type livemap.
        if (event != null) {
            Webbug.trackEvent(
                if (enabled) "mobilitymap-layer-added" else "mobilitymap-layer-removed",
                Webbug.Property2("type", event)
            )
        }
    }

    /**
     * Adapts a function to Observer. Equality and hash use the wrapped function, so two wrappers
     * of the same function count as one observer.
     */
    class FunctionObserver<T>(val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
        override fun equals(other: Any?): Boolean {
            return (other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate())
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = getFunctionDelegate().hashCode()

        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    companion object {
        @JvmStatic
        fun isTouchInside(layer: View, event: MotionEvent): Boolean {
            val location = IntArray(2)
            layer.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            return Rect(left, top, layer.width + left, layer.height + top)
                .contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }
}
