/*
 * Validates a trip request held in the inherited field i and reports through the inherited
 * listener. checkInputChanged walks the named stops in order (start, each via, then target) and
 * reports INPUT_EQUIVALENT when two neighbouring stops share a name, otherwise onValid.
 * resolveInputs reports the first missing endpoint. When a location is missing but vnParameter is
 * set, it loads a Connection to fill the gap, swaps i for the completed copy and hands over to the
 * superclass.
 */
package talnolor;

import de.talnolor.model.Connection;
import de.talnolor.model.Location2;

public final class InputValidationTask extends LocationState2<TalnolorRequestParams> {

    public InputValidationTask(androidx.fragment.app.g act, LifecycleHost lc2, MapContextHolder map, PermissionLauncher pc, androidx.fragment.app.l fm, RequestParams req, LocationState2.ResultListener cb) {
        super(act, lc2, map, pc, fm, req, cb);
    }

    @Override
    public final void checkInputChanged() {
        String str = "";
        // An alternative start keeps the start name out of the chain of name comparisons.
        TalnolorRequestParams talnolorRequestParams = (TalnolorRequestParams) this.i;
        if (talnolorRequestParams.alternativeStart == null && talnolorRequestParams.startLocation != null) {
            str = talnolorRequestParams.startLocation.name;
        }
        boolean equivalent = false;
        for (int index = 0; index < this.i.viaCount; index++) {
            Location2 viaLocation = this.i.getViaLocation(index);
            if (viaLocation != null) {
                String name = viaLocation.name;
                if (str.equals(name)) {
                    equivalent = true;
                }
                // Null vias are skipped without resetting the previous name, so start A, a null
                // via and target A still count as equivalent.
                str = name;
            }
        }
        Location2 targetLocation = this.i.targetLocation;
        if (targetLocation != null && str.equals(targetLocation.name)) {
            equivalent = true;
        }
        if (equivalent) {
            listener.onError(this.i, InputError.INPUT_EQUIVALENT, null);
        } else {
            listener.onValid(this.i);
        }
    }

    @Override
    public final void resolveInputs() {
        Connection connection;
        Location2 startLocation = ((TalnolorRequestParams) this.i).startLocation;
        // Start counts as given by startLocation or alternativeStart, and target by targetLocation
        // or vnParameter; only the first matching error is reported.
        if (startLocation == null && ((TalnolorRequestParams) this.i).alternativeStart == null && ((TalnolorRequestParams) this.i).targetLocation == null && ((TalnolorRequestParams) this.i).vnParameter == null) {
            this.listener.onError(this.i, InputError.INPUT_INCOMPLETE_START_TARGET, null);
            return;
        }
        if (startLocation == null && ((TalnolorRequestParams) this.i).alternativeStart == null) {
            this.listener.onError(this.i, InputError.INPUT_INCOMPLETE_START, null);
            return;
        }
        if (((TalnolorRequestParams) this.i).targetLocation == null && ((TalnolorRequestParams) this.i).vnParameter == null) {
            this.listener.onError(this.i, InputError.INPUT_INCOMPLETE_TARGET, null);
            return;
        }
        // A Connection is loaded only when vnParameter is set and either location is still null,
        // even if alternativeStart already covers the start.
        if ((((TalnolorRequestParams) this.i).startLocation == null || ((TalnolorRequestParams) this.i).targetLocation == null) && ((TalnolorRequestParams) this.i).vnParameter != null) {
            try {
                connection = MapDataLoader.loadConnection(context.getApplicationContext(), this.i);
            } catch (Throwable th) {
                // A load failure reports an error and stops before super.resolveInputs.
                this.listener.onError(this.i, InputError.INPUT_INCOMPLETE, null);
                connection = null;
                return;
            }
            // A null connection leaves i unchanged and still reaches super.resolveInputs;
            // locations already given win over the connection's departure and arrival.
            if (connection != null) {
                Location2 start = ((TalnolorRequestParams) this.i).startLocation;
                if (start == null) {
                    start = connection.getDeparturePoint().location;
                }
                Location2 target = ((TalnolorRequestParams) this.i).targetLocation;
                if (target == null) {
                    target = connection.getArrivalPoint().location;
                }
                this.i = this.i.withEndpoints(start, target);
            }
        }
        super.resolveInputs();
    }
}
