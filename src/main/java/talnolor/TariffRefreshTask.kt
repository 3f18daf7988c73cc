/*
 * Runnable that asks the tariff screen's view model to refresh.
 */
package talnolor

import de.talnolor.tariff.TariffListScreen

class TariffRefreshTask(private val tariffScreen: TariffListScreen) : Runnable {
    override fun run() {
        tariffScreen.tariffScreenViewModel.refresh()
    }
}
