package talnolor

import de.talnolor.model.TariffFareEntity

/** A text of the tariff model shown as a block: its lines. */
class TextBlock(text: TariffFareEntity) {
    val lines: List<String> = text.outputName
}
