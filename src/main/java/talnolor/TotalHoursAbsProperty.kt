/*
 * Get and set operators for a PaddingNode's nullable totalHoursAbs value.
 */
package talnolor

object TotalHoursAbsProperty {
    internal operator fun get(node: PaddingNode) = node.totalHoursAbs
    internal operator fun set(node: PaddingNode, value: Int?) { node.totalHoursAbs = value }
}
