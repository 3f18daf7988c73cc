package talnolor;

import android.view.View;

/**
 * A provider for a {@link View}.
 */
public interface ViewProvider {

    /**
     * Gets the instance of the {@link View}.
     *
     * @return the {@link View} instance
     */
    View getView();
}
