/*
 * Get and set operators for a PaddingNode's nullable secondsOfMinute value.
 */
package talnolor

object SecondsOfMinuteProperty {
    internal operator fun get(node: PaddingNode) = node.secondsOfMinute
    internal operator fun set(node: PaddingNode, value: Int?) { node.secondsOfMinute = value }
}
