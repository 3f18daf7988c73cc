/*
 * Get and set operators for a PaddingNode's nullable minutesOfHour value.
 */
package talnolor

object MinutesOfHourProperty {
    internal operator fun get(node: PaddingNode) = node.minutesOfHour
    internal operator fun set(node: PaddingNode, value: Int?) { node.minutesOfHour = value }
}
