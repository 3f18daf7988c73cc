/*
 * Adapts a LookaheadLayer to the Coordinates interface and forwards most queries to the layer's
 * coordinator. Window, screen and root conversions shift positions by pointInLookaheadRoot, which
 * is computed through calculatePositionOf against the root that PathTailFinder.findRoot returns.
 * calculatePositionOf measures integer positions through a shared lookahead ancestor when both
 * sides are wrappers, and otherwise goes through each side's root. Offsets are Long values with x
 * in the high 32 bits and y in the low 32, and integer offsets are turned into float offsets
 * before they are combined.
 */
package talnolor

class LayoutCoordinatesWrapper(
    val wrapped: LookaheadLayer,
) : Coordinates {

    /**
     * Attachment is read from the tail of the coordinator chain, not from the coordinator itself.
     */
    override val isAttached: Boolean
        get() = wrapped.coordinator.tail().isAttached

    override fun size(): Long {
        val d1: MeasuredElement = wrapped
        // Width goes in the high 32 bits and height in the low 32, and the mask stops a negative
        // height from filling the high bits; 100 by 50 gives (100 shl 32) or 50.
        return (d1.width.toLong() shl 32) or (d1.height.toLong() and 0xffffffffL)
    }

    override fun parentCoordinates(): Coordinates? {
        if (!isAttached) {
            Checks.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true")
        }
        // Returns null when the outer coordinator has no wrappedBy, or when that coordinator has
        // no lookahead layer.
        return wrapped.coordinator.layoutNode.nodes.outerCoordinator.wrappedBy?.lookaheadLayer()?.coordinates
    }

    fun pointInLookaheadRoot(): Long {
        val root = wrapped
        val final = PathTailFinder.findRoot(root)
        val rootPosition = calculatePositionOf(final.coordinates, 0L)
        val finalPlaceable = final.coordinator
        // Subtracts root.coordinator.relativePositionOf(final coordinator, 0) from the position of
        // the root's coordinates; the result is the offset that the conversions below add.
        return OffsetOps.minus(rootPosition, root.coordinator.relativePositionOf(finalPlaceable, 0L))
    }

    override fun windowToLocal(relativeToSource: Long): Long {
        // Converts through the coordinator first and then adds the lookahead offset, while
        // localToWindow adds the offset before it converts.
        return OffsetOps.plus(wrapped.coordinator.windowToLocal(relativeToSource), pointInLookaheadRoot())
    }

    override fun screenToLocal(localPosition: Long): Long {
        return OffsetOps.plus(wrapped.coordinator.screenToLocal(localPosition), pointInLookaheadRoot())
    }

    override fun localToWindow(position: Long): Long =
        wrapped.coordinator.localToWindow(OffsetOps.plus(position, pointInLookaheadRoot()))

    fun calculatePositionOf(sourceCoordinates: Coordinates, localOffset: Long): Long {
        return if (sourceCoordinates is LayoutCoordinatesWrapper) {
            val root = wrapped
            val sourceRoot = sourceCoordinates.wrapped
            sourceRoot.coordinator.onCoordinatesUsed()
            // Finds the lowest common ancestor of the two coordinators; when it has a lookahead
            // layer, both positions are measured in that layer as integers.
            val lca = root.coordinator.findCommonAncestor(sourceRoot.coordinator).lookaheadLayer()
            if (lca != null) {
                // Example: the source is at (10,4) in lca, localOffset is (2.0,1.0) and this layer
                // is at (5,5), which gives (7,0), stored as the floats 7.0 and 0.0.
                val position = IntOffsetOps.minus(
                    IntOffsetOps.plus(sourceRoot.positionIn(lca, false), OffsetRounding.round(localOffset)),
                    root.positionIn(lca, false)
                )
                // integer offset packed as a float offset
                ((position shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                    ((position and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
            } else {
                // With no shared lookahead layer, each side is measured up to its own root,
                // including that root's position, and the difference becomes the local offset
                // passed between the two roots' wrappedBy coordinators.
                val sourceHead = PathTailFinder.findRoot(sourceRoot)
                val sourceRootToSourceHead = IntOffsetOps.plus(sourceRoot.positionIn(sourceHead, false), sourceHead.position)
                val sourcePositionInSourceHead = IntOffsetOps.plus(sourceRootToSourceHead, OffsetRounding.round(localOffset))

                val head = PathTailFinder.findRoot(root)
                val headToSourceHead = IntOffsetOps.minus(
                    sourcePositionInSourceHead,
                    IntOffsetOps.plus(root.positionIn(head, false), head.position)
                )
                // integer offset packed as a float offset
                val headOffset = ((headToSourceHead shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                    ((headToSourceHead and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
                // The !! operators throw if either root coordinator has no wrappedBy.
                head.coordinator.wrappedBy!!.relativePositionOf(sourceHead.coordinator.wrappedBy!!, headOffset)
            }
        } else {
            // For a source that is not a wrapper, this finds the position of the root's
            // coordinates, removes the root's own position, then adds the coordinator-level offset
            // to the source.
            val root = wrapped
            val final = PathTailFinder.findRoot(root)
            val rootPosition = calculatePositionOf(final.coordinates, localOffset)
            val finalPosition = final.position
            val positionInFinal = OffsetOps.minus(
                rootPosition,
                ((finalPosition shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                    ((finalPosition and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
            )
            val finalPlaceable = final.coordinator
            // Throws before onCoordinatesUsed and the relative lookup when the tail of the root's
            // chain is detached.
            if (!finalPlaceable.tail().isAttached) {
                Checks.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true")
            }
            finalPlaceable.onCoordinatesUsed()
            // Uses wrappedBy when it is present, else the root coordinator itself.
            OffsetOps.plus(positionInFinal, (finalPlaceable.wrappedBy ?: finalPlaceable).relativePositionOf(sourceCoordinates, 0L))
        }
    }

    override fun localPositionOf(sourceCoordinates: Coordinates, relativeToSource: Long): Long {
        return calculatePositionOf(sourceCoordinates, relativeToSource)
    }

    override fun localToRoot(localPosition: Long): Long {
        return wrapped.coordinator.localToRoot(OffsetOps.plus(localPosition, pointInLookaheadRoot()))
    }

    /**
     * Unlike the window, screen and root conversions, this method and the two transform methods
     * forward with no lookahead offset.
     */
    override fun localBoundingBoxOf(sourceCoordinates: Coordinates, clipBounds: Boolean): Bounds {
        return wrapped.coordinator.localBoundingBoxOf(sourceCoordinates, clipBounds)
    }

    override fun transformFrom(sourceCoordinates: Coordinates, matrix: FloatArray) {
        wrapped.coordinator.transformFrom(sourceCoordinates, matrix)
    }

    override fun transformToScreen(matrix: FloatArray) {
        wrapped.coordinator.transformToScreen(matrix)
    }
}
