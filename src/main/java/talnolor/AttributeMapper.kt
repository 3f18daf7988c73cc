package talnolor

import de.talnolor.model.InfoText

/**
 * Turns references into the common infos of an HCI result into info texts (code and text).
 */
object AttributeMapper {
    fun toAttributes(refs: List<Int>, common: CommonData): List<InfoText> =
        refs.mapNotNull { common.commonInfos.getOrNull(it) }.map { InfoText(it.key, it.value) }
}
