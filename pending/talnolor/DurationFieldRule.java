/*
 * Supplies alignment-line data for a layout coordinator. The lines come from its measure result
 * and single positions from the coordinator itself. A position is moved into the parent's space by
 * first mapping it through the coordinator's layer, when there is one, and then adding the
 * coordinator's own position.
 */
package talnolor;

import java.util.Map;

public final class DurationFieldRule extends AlignmentLinesCalculator
{

    public DurationFieldRule(AlignmentLinesHolder durationField)
    {
        super(durationField);
    }

    @Override
    public final Map<AlignmentLine, Integer> getAlignmentLinesMap(LayoutCoordinator instant)
    {
        return instant.getMeasureResult().getAlignmentLines();
    }

    @Override
    public final int getPositionFor(LayoutCoordinator instant, AlignmentLine ruleField)
    {
        return instant.getAlignmentLinePosition(ruleField);
    }

    @Override
    public final long calculatePositionInParent(LayoutCoordinator instant, long fieldValue)
    {
        LayerHandle timeZone = instant.layer;
        // Without a layer, the offset is only shifted by the position.
        if (timeZone != null)
        {
            fieldValue = timeZone.mapOffset(fieldValue, false);
        }
        return OffsetMath.add(fieldValue, instant.position);
    }
}
