package de.talnolor.tariff

import talnolor.TariffInfoBoxUpdater

/** Binds [tariffInfoBox] to [view]: title, texts, messages and the buy button (see [TariffInfoBoxUpdater]). */
suspend fun bindTariffInfoBox(view: TariffInfoBoxView, tariffInfoBox: TariffInfoBoxDefinition) {
    TariffInfoBoxUpdater(view, tariffInfoBox).update()
}
