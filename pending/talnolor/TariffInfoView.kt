package talnolor

import android.content.Context

import de.talnolor.tariff.TariffInfoBox
import de.talnolor.tariff.TariffList

/**
 * Tariff view showing the tariff list of a [TariffInfoBox].
 */
class TariffInfoView(
    lifecycleOwner: LifecycleSource,
    context: Context,
    private val tariffInfoBox: TariffInfoBox
) : TariffViewBase(context, lifecycleOwner) {
    /**
     * The list is read from the box on every access and is not cached.
     */
    override val tariffList: TariffList
        get() = tariffInfoBox.listMode
}
