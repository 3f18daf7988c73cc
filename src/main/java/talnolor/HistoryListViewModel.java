/*
 * Turns the items of a history repository into a list of row view models for display. Observers on
 * the repository's live items, the product filter and an optional second repository are attached
 * to the viewModels mediator. refresh builds the rows from the items field and the current
 * product: it filters out locations that do not match, adds an empty-list hint when nothing is
 * left, and puts a take-me-there bar at the top when allowed. Deleted items are mapped to an undo
 * snackbar whose dismissal settles the deletion in the repository.
 */
package talnolor;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryRepository;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.history.viewmodels.EmptyListTextHistoryViewModel;
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel;
import de.talnolor.data.history.viewmodels.HistoryViewModel;
import de.talnolor.data.history.viewmodels.TakeMeThereBarHistoryViewModel;
import de.talnolor.model.Product;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel to display and manage the items of a {@link HistoryRepository}
 *
 * @param <T> the type of the occurrences
 */
public final class HistoryListViewModel<T> extends BaseViewModel {
    public final HistoryRepository<T> repository;
    public List<HistoryItem<T>> items;
    public final boolean takeMeThereAllowed;
    public final boolean takeMeThereScrolling;
    public final int emptyFavoritesHint;
    public final int emptyFilterHint;
    public final int emptyListStyle;

    /**
     * An Observable product to filter the supported lines of each favorite
     */
    public final MutableLiveData<Product> productLiveData = new MutableLiveData<>();

    public final MutableLiveData<Unit> refreshSignal = new MutableLiveData<>();

    /**
     * This is the same LiveData object as refreshSignal, so a value set through either field is
     * seen through both.
     */
    public final MutableLiveData<Unit> refreshSignalCopy = refreshSignal;

    public final MediatorLiveData<List<HistoryViewModel>> viewModels = new MediatorLiveData<>();
    /**
     * Mapped from the repository's deleted item to the undo snackbar. As with any
     * Transformations.map result, the mapping runs only while this LiveData is observed.
     */
    public final MediatorLiveData deletedItemLiveData;

    public HistoryListViewModel(Builder<T> builder) {
        repository = builder.repository;
        // This is true only when the builder enables take-me-there and the global config both
        // enables it and places it UNDER.
        takeMeThereAllowed = builder.takeMeThereEnabled
                && MainConfig.instance.getTakeMeTherePosition() == MainConfig.TakeMeTherePosition.UNDER
                && MainConfig.instance.isTakeMeThereEnabled();
        // Defaults to true when the config has no value for this key.
        takeMeThereScrolling = MainConfig.instance.getBoolean("TAKEMETHERE_SCROLLING", true);
        // A value of 0 means the builder left the hint unset, so the default no-favorites string
        // is used.
        emptyFavoritesHint = builder.emptyFavoritesHint != 0 ? builder.emptyFavoritesHint : R.string.haf_history_no_favorites;
        emptyFilterHint = R.string.haf_history_stations_filter_empty_result_hint;
        emptyListStyle = builder.emptyListStyle;

        viewModels.addSource(builder.repository.getLiveItems(), new ItemsObserver(this));
        viewModels.addSource(productLiveData, new ProductObserver(this));
        // The secondary repository is optional; its changes are observed only when one was given.
        if (builder.secondaryRepository != null) {
            viewModels.addSource(builder.secondaryRepository.getLiveItems(), new SecondaryItemsObserver(this));
        }

        UndoSnackbar undoSnackbar = new UndoSnackbar(R.string.haf_history_item_deleted, R.string.haf_undo,
                new UndoDeleteListener(this), new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public final void onDismissed(Snackbar bar, int event) {
                // On every dismiss event except 4, the deleted item is removed from the repository
                // for good. Event 4 skips this call.
                if (event != 4) {
                    repository.finallyRemoveDeletedItem();
                }
            }
        });
        deletedItemLiveData = (MediatorLiveData) Transformations.map(repository.getDeletedItem(), new MappingFunction(1, undoSnackbar));
    }

    public final void refresh() {
        List<HistoryViewModel> viewModels = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                HistoryItem<T> item = this.items.get(i);
                // Only SmartLocation data is filtered, and only when a product is set. All other
                // items are always kept.
                if (item.getData() instanceof SmartLocation && productLiveData.getValue() != null) {
                    SmartLocation location = (SmartLocation) item.getData();
                    // With product ALL, every location is kept. Otherwise a location is kept only
                    // if its mask intersects the product and is not ALL itself. For example, a
                    // location whose mask is ALL is dropped under any specific product.
                    boolean hasProduct = productLiveData.getValue().equals(Product.ALL) || (location.getLocation().getProductMask().intersects(productLiveData.getValue()) && !location.getLocation().getProductMask().equals(Product.ALL));
                    if (hasProduct) {
                        viewModels.add(new HistoryItemHistoryViewModel(this.items.get(i)));
                    }
                } else {
                    viewModels.add(new HistoryItemHistoryViewModel(this.items.get(i)));
                }
            }
        }
        // The list is never left empty. Only one hint row is added: the filter hint when a product
        // other than ALL is set, otherwise the favorites hint.
        if (viewModels.size() == 0) {
            if (productLiveData.getValue() != null && !productLiveData.getValue().equals(Product.ALL)) {
                viewModels.add(new EmptyListTextHistoryViewModel(emptyFilterHint, emptyListStyle));
            } else {
                viewModels.add(new EmptyListTextHistoryViewModel(emptyFavoritesHint, emptyListStyle));
            }
        }
        // The bar is inserted at index 0 after any hint is added, so it comes first even above the
        // hint. Both flags must be true.
        if (takeMeThereScrolling && takeMeThereAllowed) {
            viewModels.add(0, new TakeMeThereBarHistoryViewModel());
        }
        this.viewModels.setValue(viewModels);
    }

    public HistoryListViewModel() {
        // Not meant to be used; always fails.
        throw null;
    }

    /**
     * Builds {@code HistoryListViewModel}.
     *
     * @param <T> The type of the occurrences
     */
    public static final class Builder<T> {
        public final HistoryRepository<T> repository;
        public final HistoryRepository<?> secondaryRepository;
        /**
         * Starts false, so takeMeThereAllowed stays false unless the caller sets this field.
         */
        public boolean takeMeThereEnabled;
        public int emptyFavoritesHint;
        /**
         * Passed unchanged to the empty-list hint rows.
         */
        public int emptyListStyle;

        /**
         * Creates a builder object for a {@code HistoryListViewModel}.
         *
         * @param primaryRepository   The primary repository
         * @param secondaryRepository Optional repository whose changes also update the list
         */
        public Builder(HistoryRepository<T> primaryRepository, HistoryRepository<?> secondaryRepository) {
            this.repository = primaryRepository;
            this.secondaryRepository = secondaryRepository;
        }
    }

}
