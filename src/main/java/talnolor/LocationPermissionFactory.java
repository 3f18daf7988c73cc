/*
 * Creates a new LocationPermissionChecker on each call, using the context the view model returns
 * at that moment rather than one captured earlier.
 */
package talnolor;

import de.talnolor.app.permission.LocationPermissionChecker;
import kotlin.jvm.functions.Function0;

public final class LocationPermissionFactory implements Function0 {
    public final ConnectionRequestViewModel viewModel;

    public LocationPermissionFactory(ConnectionRequestViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return new LocationPermissionChecker(this.viewModel.getContext());
    }
}
