package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.tariff.TariffList

/** The source of the tariff list that a tariff screen shows for [lifecycleOwner]. */
abstract class TariffViewBase(val context: Context, val lifecycleOwner: LifecycleOwner) {

    /** The tariff list, built anew on each call; null if there is none. */
    abstract fun loadTariff(): TariffList?
}
