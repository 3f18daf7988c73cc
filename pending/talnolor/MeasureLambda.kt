/*
 * Places pre-measured items left to right, then a divider along the bottom and an indicator layer
 * over the whole container, and finally scrolls the selected item toward the centre. Item
 * positions recorded in Dp on the first pass feed both the indicator content and the scroll
 * target, and indicatorState carries the last handled selection between measures.
 */
package talnolor

class MeasureLambda(
    @JvmField val spacing: Int,
    @JvmField val items: ArrayList<LayoutPiece>,
    @JvmField val measureScope: SlotMeasureScope,
    @JvmField val dividerContent: ComposableBlock,
    @JvmField val indicatorState: IndicatorState,
    @JvmField val selectedIndex: Int,
    @JvmField val itemWidths: ArrayList<ItemWidth>,
    @JvmField val constraints: Long,
    @JvmField val layoutWidth: Int,
    @JvmField val containerHeight: Int,
    @JvmField val indicatorContent: ComposableBlock
) : Function1<LayoutPiece.Placer, Unit> {

    override fun invoke(scope: LayoutPiece.Placer): Unit {
        // The first item starts one spacing gap in and items then touch; widths 40 and 60 with
        // spacing 16 land at x 16 and 56.
        var xOffset = spacing
        val itemPlacements = ArrayList<ItemPlacement>()

        items.forEachIndexed { index, placeable ->
            LayoutPiece.Placer.place(scope, placeable, xOffset, 0)
            itemPlacements.add(
                ItemPlacement(
                    measureScope.toDp(xOffset),
                    measureScope.toDp(placeable.width),
                    itemWidths[index].value
                )
            )
            xOffset += placeable.width
        }

        measureScope.subcompose(SlotId.Divider, dividerContent).forEach { measurable ->
            val placeable = measurable.measure(Constraints2.copy(constraints, layoutWidth, layoutWidth, 0, 0, 8))
            LayoutPiece.Placer.place(scope, placeable, 0, containerHeight - placeable.height)
        }

        measureScope.subcompose(
            SlotId.Indicator,
            ComposableBlock(1734082948, true, IndicatorLambda(indicatorContent, itemPlacements))
        ).forEach { measurable ->
            val w = layoutWidth
            val h = containerHeight
            if (!(w >= 0 && h >= 0)) {
                ArgumentChecks.fail("width and height must be >= 0")
            }
            // The indicator is measured at exactly layoutWidth by containerHeight and placed at
            // the origin, so it spans the whole container.
            val placeable = measurable.measure(ConstraintsFactory.fixed(w, w, h, h))
            LayoutPiece.Placer.place(scope, placeable, 0, 0)
        }

        val indicatorScrollState = indicatorState
        // Scrolling starts only when the selection changes; selectedTab is updated even if the
        // index has no placement, in which case nothing scrolls.
        if (indicatorScrollState.selectedTab == null || indicatorScrollState.selectedTab != selectedIndex) {
            indicatorScrollState.selectedTab = selectedIndex
            val selectedItem = ListUtils.getOrNull(selectedIndex, itemPlacements)
            if (selectedItem != null) {
                val lastItem = ListUtils.last(itemPlacements)
                val totalWidth = measureScope.toPx(lastItem.offset + lastItem.width) + spacing
                // With a total of 500 px and maxValue 200, visible is 300; an item at 250 px with
                // width 100 targets 250 - (150 - 50) = 150, inside 0..200.
                val visibleWidth = totalWidth - indicatorScrollState.scrollState.maxValue.intValue
                // Scroll so that the selected item sits in the middle of the visible area
                val targetPosition = (measureScope.toPx(selectedItem.offset) - (visibleWidth / 2 - measureScope.toPx(selectedItem.width) / 2))
                    .coerceIn(0, maxOf(totalWidth - visibleWidth, 0))

                // A coroutine is launched only when the current scroll value differs from the
                // target.
                if (indicatorScrollState.scrollState.value.intValue != targetPosition) {
                    CoroutineLauncher.launch(
                        indicatorScrollState.coroutineScope,
                        null,
                        null,
                        CanvasLevel4Measure(indicatorScrollState, targetPosition, null),
                        3
                    )
                }
            }
        }
    }
}
