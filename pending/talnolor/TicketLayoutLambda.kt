/*
 * Places a row of pre-measured items, then subcomposes a divider pinned to the bottom edge and an
 * indicator layer that fills the full width and height.
 */
package talnolor

import kotlin.jvm.internal.Ref

class TicketLayoutLambda(
    private val items: ArrayList<Placeable>,
    private val layoutScope: SubcomposeMeasureScope,
    private val dividerContent: ComposableLambda,
    private val offsetRef: Ref.IntRef,
    private val constraints: Long,
    private val height: Int,
    private val indicatorContent: ComposableLambda,
    private val indicatorItems: ArrayList<Any?>,
    private val width: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Items are spaced by the shared offset, so with an offset of 120 the item at index 2 sits
        // at x = 240, y = 0.
        items.indices.forEach { index ->
            Placeable.PlacementScope.place(
                scope,
                items[index],
                index * offsetRef.element,
                0,
            )
        }
        layoutScope.subcompose(SlotId.Divider, dividerContent).forEach {
            val placeable = it.measure(ConstraintsCopier.copy(constraints, 0, 0, 0, 0, 11))
            Placeable.PlacementScope.place(
                scope,
                placeable,
                0,
                height - placeable.height,
            )
        }
        val indicator = layoutScope.subcompose(
            SlotId.Indicator,
            (
                ComposableLambda(
                    1621992604,
                    true,
                    IndicatorContentLambda(indicatorContent, indicatorItems),
                )
                ),
        )
        indicator.forEach {
            // Checked for each indicator before it is measured to exact bounds, because exact
            // constraints cannot take negative sizes.
            if (!(width >= 0 && height >= 0)) {
                PreconditionHelper.throwIllegalArgument("width and height must be >= 0")
            }
            Placeable.PlacementScope.place(
                scope,
                it.measure(ConstraintsBuilder.create(width, width, height, height)),
                0,
                0,
            )
        }
    }
}
