package talnolor

import de.talnolor.model.TariffFare

/** The stop of the selected journey at the highest index a target may follow (the start); none past its stops. */
class MaxIndexMapper(private val viewModel: ProductSelectionViewModel) : (Int) -> TariffFare? {
    override fun invoke(index: Int): TariffFare? = viewModel.journeyData.value?.stops?.getOrNull(index)
}

/** The stop of the selected journey at the selected index (the target); none past its stops. */
class SelectedIndexMapper(private val flags: Int, private val viewModel: ProductSelectionViewModel) : (Int) -> TariffFare? {
    override fun invoke(index: Int): TariffFare? = viewModel.journeyData.value?.stops?.getOrNull(index)
}
