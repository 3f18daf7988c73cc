/*
 * Returns true only when both arguments are non-null and the option description provider built
 * from them counts zero options; a null argument gives false.
 */
package talnolor;

import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.StationTableOptionDescriptionProvider;
import kotlin.jvm.functions.Function2;

public final class StationTableFilter implements Function2 {
    public StationTableFilter() {
    }

    @Override
    public final Object invoke(Object first, Object second) {
        StationRequestParams requestParams = (StationRequestParams) first;
        StationTableOptions options = (StationTableOptions) second;
        return options != null && requestParams != null && OptionDescriptionView.getOptionCount(new StationTableOptionDescriptionProvider(
                        options.settings, requestParams, options.flags)) == 0;
    }
}
