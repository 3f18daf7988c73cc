/*
 * Handles an event category being picked. It sends a tracking event, stores the category id in the
 * view model (null when the category is null), and writes the same id into the current filter.
 */
package talnolor;

import de.talnolor.tracking.Webbug;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategorySelectedCallback implements Function1 {

    public final EventOverviewViewModel viewModel;

    public CategorySelectedCallback(EventOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        String categoryId;
        EventCategory category = (EventCategory) obj;
        Webbug.trackEvent("events-category-selected");
        if (category != null) {
            categoryId = category.id;
        } else {
            categoryId = null;
        }
        EventOverviewViewModel viewModel = this.viewModel;
        viewModel.selectedCategory.setValue(categoryId);
        LocationsResult value = viewModel.filter.getValue();
        // The filter is updated only when it already has a value. Setting the same object again
        // makes its observers see the new category.
        if (value != null) {
            value.category = categoryId;
            viewModel.filter.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
