/*
 * Builds one of two callbacks, chosen by KINDConstant. With 0 it fills a LinearLayout with
 * buttons, one per booking operation in the list it receives. With any other value it takes map
 * data and asks a MapViewModel to show either the connection or a single stop, focused through
 * MapFocusFactory. Each kind casts the Any-typed constructor slots to different concrete types, so
 * callers must fill them to match the kind. The result is Unit for kind 0 and the incoming map
 * data otherwise.
 */
package talnolor

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.data.MapData
import de.talnolor.model.Connection
import de.talnolor.tariff.xbook.ui.TaxiBookingFragment

class BookingOrMapBinder(
    val target: Any,
    val inflater: Any,
    val presenter: BaseFragment,
    val layoutParams: Any,
    val KINDConstant: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (KINDConstant) {
            0 -> {
                var p1: List<BookingOperationSet.Operation>? = p1 as List<BookingOperationSet.Operation>?
                var target = target as LinearLayout
                // Clearing first makes each call replace the buttons rather than add to them; a
                // null list leaves the container empty.
                target.removeAllViews()
                p1?.let {
                    for (booking in it) {
                        @LayoutRes val layout =
                            if (booking.isPrimary) de.talnolor.android.R.layout.haf_view_booking_operation_button else de.talnolor.android.R.layout.haf_view_booking_operation_button_secondary
                        var inflater = inflater as LayoutInflater
                        // Inflating with a null parent means the button's layout comes only from
                        // the params passed to addView below.
                        var button = inflater.inflate(layout, null) as Button
                        button.text = booking.label
                        button.setOnClickListener(
                            BookingOperationClickListener(
                                presenter as BookingScreen,
                                booking
                            )
                        )
                        target.addView(button, layoutParams as LinearLayout.LayoutParams)
                    }
                }
                Unit
            }

            else -> {
                var p1 = p1 as MapData
                // If target is neither a Connection nor a Stop, nothing is shown, but the map data
                // is still returned.
                if (target is Connection) run {
                    (inflater as MapViewModel).showMapData(
                        p1,
                        true,
                        MapFocusFactory.create(
                            (presenter as TaxiBookingFragment).requireContext(),
                            layoutParams as Connection,
                            (layoutParams as Connection).stops.get(0)
                        )
                    )
                } else if (target is Stop) run {
                    (inflater as MapViewModel).showStop(
                        target as Stop,
                        true,
                        MapFocusFactory.create(
                            (presenter as TaxiBookingFragment).requireContext(),
                            layoutParams as Connection,
                            target as Stop
                        )
                    )
                }

                p1
            }
        }
    }


}
