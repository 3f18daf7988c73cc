package talnolor

import android.view.View
import androidx.lifecycle.Observer
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.ViaListView

/** Tells the via listener that the via at [index] is to be picked. */
class ViaClickListener(private val provider: SearchOptionsProvider, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.viaListener?.onViaSelected(index)
    }
}

/** Tells the anti-via listener that the anti-via at [index] is to be picked. */
class AntiViaClickListener(private val provider: SearchOptionsProvider, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.antiViaListener?.onViaSelected(index)
    }
}

/** Tells the duration listener that the stay at the via at [index] is to be picked. */
class DurationClickListener(private val provider: SearchOptionsProvider, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.durationListener?.onDurationSelected(index)
    }
}

/** The request without the via (and its stay) at the delete listener's index. */
class ViaRemoval(private val listener: SearchOptionsProvider.ViaDeleteListener) : (TalnolorRequestParams) -> TalnolorRequestParams {
    override fun invoke(params: TalnolorRequestParams): TalnolorRequestParams =
        ConnectionRequestParams.Builder(params).also { builder ->
            if (listener.index < builder.viaLocations.size) builder.viaLocations.removeAt(listener.index)
            if (listener.index < builder.viaDurations.size) builder.viaDurations.removeAt(listener.index)
        }.build()
}

/** The request without the anti-via at the delete listener's index. */
class AntiViaRemoval(private val listener: SearchOptionsProvider.AntiViaDeleteListener) : (TalnolorRequestParams) -> TalnolorRequestParams {
    override fun invoke(params: TalnolorRequestParams): TalnolorRequestParams =
        ConnectionRequestParams.Builder(params).also { builder ->
            if (listener.index < builder.antiViaLocations.size) builder.antiViaLocations.removeAt(listener.index)
        }.build()
}

/** Shows the request's vias and their stays in the via list. */
class ViaListBinder(private val provider: SearchOptionsProvider, private val view: ViaListView) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        val params = value as TalnolorRequestParams
        view.setVias(params.viaLocations, params.viaDurations)
    }
}

/** Shows the request's anti-vias in the anti-via list. */
class AntiViaListBinder(private val provider: SearchOptionsProvider, private val view: ViaListView) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        val params = value as TalnolorRequestParams
        view.setVias(params.antiViaLocations, null)
    }
}

/** Shows the lines the request's line filter names on the line filter button; nothing without a filter. */
class LineFilterBinder(private val provider: SearchOptionsProvider, private val button: ComplexButton) : Observer<RequestParams> {
    override fun onChanged(value: RequestParams) {
        val params = value as TalnolorRequestParams
        button.setSummaryText(params.journeyFilterLines.joinToString(", ").ifEmpty { null })
    }
}
