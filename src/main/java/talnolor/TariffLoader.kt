/*
 * A tariff view that takes its tariffs from the given route: each getTariffs call builds them
 * again through TariffFactory, with the flag false and a null final argument.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.model.TariffConnection
import de.talnolor.tariff.TariffList

class TariffLoader(lifecycleOwner: LifecycleOwner, context: Context, route: TariffConnection) :
    TariffViewBase(context, lifecycleOwner) {

    val route: TariffConnection

    init {
        this.route = route
    }

    override fun getTariffs(): TariffList? {
        return TariffFactory.buildTariffResult(context, route, false, null)
    }
}
