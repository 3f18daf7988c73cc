/*
 * Measures lazy-list items on demand and keeps the results by index. measure looks up the item's
 * key and content type, asks the composable cache for the matching content, subcomposes it under
 * that key, measures each resulting measurable and stores the list. Entries are never removed.
 * Every density, unit and layout call is passed unchanged to the wrapped subcompose scope.
 */
package talnolor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Measure scope for lazy layouts that caches the placeables measured for each item index.
 */
public final class CachedLazyItemProvider implements LazyMeasureScope, MeasureScopeReceiver
{

    /**
     * Supplies item content by index; its slotProvider is invoked once, in the constructor, to
     * obtain the item provider.
     */
    public final ComposableCache composableCache;

    /**
     * The scope in which item content is subcomposed and measured.
     */
    public final SubcomposeMeasureScope measureScope;

    /**
     * Provides keys and content types of the items.
     */
    public final ItemProvider itemProvider;

    /**
     * Placeables already measured, by item index.
     */
    public final IntKeyMap<List<Placeable>> placeableCache;

    public CachedLazyItemProvider(ComposableCache composableCache, SubcomposeMeasureScope measureScope)
    {
        this.composableCache = composableCache;
        this.measureScope = measureScope;
        // The item provider is fetched only here, so this instance does not see anything
        // slotProvider would return later.
        this.itemProvider = (ItemProvider) composableCache.slotProvider.invoke();
        // Starts empty and is filled only by measure.
        this.placeableCache = new IntKeyMap<>();
    }


    @Override
    public final List<Placeable> measure(int index, long constraints)
    {
        // A hit returns the stored list even when the constraints differ from those of the first
        // call, so each index is measured at most once per instance.
        final var itemPlaceable = placeableCache.get(index);
        if (itemPlaceable != null)
        {
            return itemPlaceable;
        }

        final var key = itemProvider.getKey(index);
        final var contentType = itemProvider.getContentType(index);
        final var itemContent = composableCache.composableFor(index, key, contentType);
        // The item's key is the slot id, and the call returns one measurable per root layout of
        // the item content.
        final var itemMeasurableList = measureScope.subcompose(key, itemContent);
        // Sized to the measurable count and kept in the same order; for example, an item with two
        // root layouts gives a two-element list.
        final var placeables = new ArrayList<Placeable>(itemMeasurableList.size());
        for (final var itemMeasurable : itemMeasurableList)
        {
            placeables.add(itemMeasurable.measure(constraints));
        }
        // Stored only after every measurable has been measured, so if one measure call throws,
        // nothing is cached for that index.
        placeableCache.set(index, placeables);
        return placeables;
    }

    @Override
    public final MeasureResult layoutWithLines(int width, int height, Map alignmentLines, Function1 placementBlock)
    {
        return measureScope.layoutWithLines(width, height, alignmentLines, placementBlock);
    }

    @Override
    public final float getDensity()
    {
        return measureScope.getDensity();
    }

    @Override
    public final float getFontScale()
    {
        return measureScope.getFontScale();
    }

    @Override
    public final float spToPx(long unit)
    {
        return measureScope.spToPx(unit);
    }

    @Override
    public final long intToSp(int unit)
    {
        return measureScope.intToSp(unit);
    }

    @Override
    public final long toSize(long unit)
    {
        return measureScope.toSize(unit);
    }

    @Override
    public final float dpToPx(float unit)
    {
        return measureScope.dpToPx(unit);
    }

    @Override
    public final long dpToSp(float unit)
    {
        return measureScope.dpToSp(unit);
    }

    @Override
    public final long floatToSp(float unit)
    {
        return measureScope.floatToSp(unit);
    }

    @Override
    public final int roundToPx(float unit)
    {
        return measureScope.roundToPx(unit);
    }

    @Override
    public final float intToDp(int unit)
    {
        return measureScope.intToDp(unit);
    }

    @Override
    public final float toDp(long unit)
    {
        return measureScope.toDp(unit);
    }

    @Override
    public final float pxToDp(float unit)
    {
        return measureScope.pxToDp(unit);
    }

    @Override
    public final boolean isLookingAhead()
    {
        return measureScope.isLookingAhead();
    }

    @Override
    public final MeasureResult layout(int width, int height, Map<AlignmentLine, Integer> alignmentLines,
                                      Function1<? super Placeable.PlacementScope, Unit> placementBlock)
    {
        return measureScope.layout(width, height, alignmentLines, placementBlock);
    }

    @Override
    public final LayoutDirection getLayoutDirection()
    {
        return measureScope.getLayoutDirection();
    }

    @Override
    public final float toPx(long sp)
    {
        return measureScope.toPx(sp);
    }

}
