package talnolor;

import android.view.View;

import de.talnolor.data.ProductFilter;
import de.talnolor.tooltip.TooltipManager;
import de.talnolor.ui.view.ProductSelectionView;

import java.util.List;

/**
 * Receives a product filter, installs a new adapter for it, then shows the configured tooltips.
 */
public final class ProductFilterHandler implements ValueCallback {

    public final ProductSelectionView productSelectionView;

    public final OptionsViewProvider stateHolder;
    public final UiDefinition listener;
    public final List items;

    public ProductFilterHandler(ProductSelectionView productSelectionView, OptionsViewProvider optionsViewProvider, List list, UiDefinition uiDefinition) {
        this.productSelectionView = productSelectionView;
        this.stateHolder = optionsViewProvider;
        this.items = list;
        this.listener = uiDefinition;
    }

    @Override
    public final Object invoke(Object obj) {
        OptionsViewProvider optionsViewProvider = this.stateHolder;
        this.productSelectionView.setProdAdapter(new ProductFilterAdapter(optionsViewProvider.context, (ProductFilter) obj));
        TooltipManager tooltip = optionsViewProvider.tooltip;
        // Tooltips need both a tooltip manager and at least one definition. Otherwise only the
        // adapter is replaced.
        if (tooltip != null && !this.items.isEmpty()) {
            this.productSelectionView.setViewSelectedListener(new TooltipSelectionListener(this.listener, tooltip, optionsViewProvider));
            for (TooltipDefinition tooltipDefinition : (List<TooltipDefinition>) this.items) {
                String tag = tooltipDefinition.viewTag;
                // Definitions without a view tag, or whose tag matches no view, are skipped
                // without notice.
                if (tag != null) {
                    View findViewWithTag = this.productSelectionView.findViewWithTag(tag);
                    if (findViewWithTag != null) {
                        optionsViewProvider.showTooltipAt(findViewWithTag, tooltipDefinition);
                    }
                }
            }
        }
        return UnitResult.INSTANCE;
    }
}
