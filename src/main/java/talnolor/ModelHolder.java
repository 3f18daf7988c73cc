/*
 * UI state that only carries a single ItemModel.
 */
package talnolor;

public final class ModelHolder implements UiState {
    public final ItemModel model;

    public ModelHolder(ItemModel itemModel) {
        this.model = itemModel;
    }
}
