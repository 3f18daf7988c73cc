package talnolor

import de.talnolor.model.TariffNode

/** Maps a tariff node to the nodes [TariffBuilder.collectNodes] collects for it: the node itself. */
class NodeMapper : (TariffNode) -> List<TariffNode> {
    override fun invoke(node: TariffNode): List<TariffNode> = listOf(node)
}
