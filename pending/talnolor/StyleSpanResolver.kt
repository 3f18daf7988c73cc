/*
 * Answers alignment-line queries for a node coordinator from its lookahead delegate: its position,
 * its measured alignment lines and single line values. Each method uses !!, so a coordinator
 * without a lookahead delegate throws.
 */
package talnolor

class StyleSpanResolver(
    alignmentLinesOwner: AlignmentLinesOwner,
) : AlignmentLines(alignmentLinesOwner) {
    override fun calculatePositionInParent(styleSpan: NodeCoordinator, width: Long): Long {
        // The shifts read x from the high 32 bits and y from the low 32 bits; for x=3, y=5 the
        // offset holds the float bits of 3.0f high and 5.0f low.
        val position = styleSpan.lookaheadDelegate!!.position
        // Packs the integer x/y of the position into a float offset
        val offset = ((position shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                ((position and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
        return Offset.plus(offset, width)
    }

    override fun alignmentLinesMap(style: NodeCoordinator): Map<AlignmentLine, Int> =
        style.lookaheadDelegate!!.measureResult.alignmentLines

    override fun getPositionFor(style: NodeCoordinator, alignmentLine: AlignmentLine): Int =
        style.lookaheadDelegate!!.get(alignmentLine)

}
