package talnolor;

import de.talnolor.location.stationtable.StationTableOverviewOptions;
import de.talnolor.model.Product;

import java.util.List;

public final class StationTableProductsUpdater implements Function1 {
    public final StationTableOverviewOptions options;
    public final ProductFilterController controller;

    public StationTableProductsUpdater(StationTableOverviewOptions options, ProductFilterController controller) {
        this.options = options;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object param) {
        LabeledValue lv = (LabeledValue) param;
        Product selected = (Product) lv.key;
        List allowed = (List) lv.value;
        if (allowed != null) {
            ProductFilterController controller = this.controller;
            Product product = selected;
            if (product == null) {
                // With no product selected, the controller's default product is used; a null list
                // of allowed products leaves the options unchanged.
                product = controller.defaultProduct;
            }
            this.options.setAvailableProducts(product, allowed);
        }
        return Unit.INSTANCE;
    }
}
