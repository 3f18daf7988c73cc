/*
 * Handles a pair made of a selected product and an allowed product list by passing both to the
 * station table options, returning Unit in every case.
 */
package talnolor;

import de.talnolor.location.stationtable.StationTableOverviewOptions;
import de.talnolor.model.Product;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StationTableProductsUpdater implements Function1 {
    public final StationTableOverviewOptions options;
    public final ProductFilterController controller;

    public StationTableProductsUpdater(StationTableOverviewOptions options, ProductFilterController controller) {
        this.options = options;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object param) {
        kotlin.Pair lv = (kotlin.Pair) param;
        Product selected = (Product) lv.getFirst();
        List allowed = (List) lv.getSecond();
        // A null list leaves the options untouched; a null selection falls back to the
        // controller's defaultProduct, read at call time.
        if (allowed != null) {
            ProductFilterController controller = this.controller;
            Product product = selected;
            if (product == null) {
                product = controller.defaultProduct;
            }
            this.options.setAvailableProducts(product, allowed);
        }
        return Unit.INSTANCE;
    }
}
