/*
 * Measures a row of tabs in a subcomposition. Each tab gets an equal share of the maximum width,
 * and all tabs share the tallest intrinsic height. It then computes indicator positions and hands
 * placement to TicketLayoutLambda. tabWidth lives in an IntRef because the same holder is passed
 * into that layout lambda.
 */
package talnolor

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class TabWidthMeasurer(val contentStyle: ComposableContent,
    val indicatorStyle: ComposableContent, val tabsStyle: ComposableContent) :
    Lambda<Any?>(2), Function2<SubcomposeScope, Constraints2, Any?> {
  public override fun invoke(scope: SubcomposeScope, constraints: Constraints2): Any? {
    val constraintsValue: Long = constraints.value
    val maxWidth: Int = Constraints2.maxWidth(constraintsValue)
    val measurables: List<LayoutMeasurable> = scope.subcompose(SlotId.Tabs, contentStyle)
    val tabCount: Int = measurables.size
    // every tab gets an equal share of the available width
    val tabWidth: Ref.IntRef = Ref.IntRef()
    // With no tabs the width stays 0, every loop below is skipped, and the row has height 0. With
    // maxWidth 300 and 3 tabs, each tab gets 100. Integer division drops the remainder, so 301
    // also gives 100.
    if (tabCount > 0) {
      tabWidth.element = maxWidth / tabCount
    }
    var tabRowHeight: Int = 0
    for (measurable in measurables) {
      tabRowHeight = max(measurable.maxIntrinsicHeight(tabWidth.element), tabRowHeight)
    }
    val tabPlaceables: ArrayList<Any?> = ArrayList(measurables.size)
    for (measurable in measurables) {
      val width: Int = tabWidth.element
      if (width < 0 || tabRowHeight < 0) {
        ConstraintErrors.throwIllegalArgument("maxWidth must be >= than minWidth,\nmaxHeight must be >= than minHeight,\nminWidth and minHeight must be >= 0")
      }
      // Constraints whose minimum equals their maximum force every tab to exactly tabWidth by
      // tabRowHeight.
      tabPlaceables.add(measurable.measure(ConstraintsFactory.create(width, width, tabRowHeight, tabRowHeight)))
    }
    val indicatorOffsets: ArrayList<TabPlacement> = ArrayList(tabCount)
    for (i: Int in 0 until tabCount) {
      // The indicator width is the tab's intrinsic width, capped at the tab width and converted to
      // dp, minus the horizontal padding on both sides. The coercion below then raises it to at
      // least 24 dp.
      val currentTabWidth: Float = scope.toDp(min(measurables.get(i).maxIntrinsicWidth(tabRowHeight),
          tabWidth.element)) - TabDimensions.horizontalPadding * 2
      var currentTabWidthCoerced: DpValue = DpValue(currentTabWidth)
      val minimumTabWidth: DpValue = DpValue(24f)
      if (currentTabWidthCoerced.compareTo(minimumTabWidth) < 0) {
        currentTabWidthCoerced = minimumTabWidth
      }
      // Tab i starts at i times the tab width in dp, so with 100 px tabs, index 2 starts at the dp
      // value of 200 px.
      indicatorOffsets.add(TabPlacement(scope.toDp(tabWidth.element) * i,
          scope.toDp(tabWidth.element), currentTabWidthCoerced.value))
    }
    return MeasureScopeReceiver.layout(scope, maxWidth, tabRowHeight,
        TicketLayoutLambda(tabPlaceables, scope, indicatorStyle, tabWidth, constraintsValue,
            tabRowHeight, tabsStyle, indicatorOffsets, maxWidth))
  }
}
