package talnolor;

import android.content.Context;

import de.talnolor.data.ProductFilterOption;

import java.util.List;

/** The header of a product group's section on the station board, titled with the group's name. */
public final class StationTableSectionHeader implements StationEntry {
    public final int group;
    public final String title;

    public StationTableSectionHeader(int group, Context context) {
        this.group = group;
        List<ProductFilterOption> groups = ProductFilterUseCases.getProductFilters(context, ProductFilterUseCases.ProductFilterType.STB_GROUPS);
        this.title = group >= 0 && group < groups.size() ? groups.get(group).getTitle() : null;
    }
}
