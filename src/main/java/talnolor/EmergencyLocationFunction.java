/*
 * Turns an emergency location result into a new LiveData holding the text to show, and updates the
 * view model's hasLocation flag. A null result gives a LiveData with no value. LOCATING gives the
 * in-progress text and leaves hasLocation as it is. SUCCESS with a location and a known current
 * position gives an HTML message and sets hasLocation true. Every other case gives the no-location
 * text and sets hasLocation false.
 */
package talnolor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.android.R;
import de.talnolor.model.Location2;
import de.talnolor.positioning.PositionUpdate;
import de.talnolor.utils.TalnolorTextUtils;

import kotlin.jvm.functions.Function1;

public final class EmergencyLocationFunction implements Function1 {
    public final EmergencyViewModel viewModel;

    public EmergencyLocationFunction(EmergencyViewModel emergencyViewModel) {
        this.viewModel = emergencyViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        EmergencyLocationResult result = (EmergencyLocationResult) o;
        EmergencyViewModel emergencyViewModel = this.viewModel;
        MutableLiveData liveValue = new MutableLiveData<>();
        if (result != null) {
            ResourceProvider resourceProvider = emergencyViewModel.resourceProvider;
            if (result.status == LocationStatus.LOCATING) {
                // setValue stores the text at once, so the returned LiveData already holds it;
                // this call must run on the main thread.
                liveValue.setValue(resourceProvider.context.getString(R.string.haf_emergency_location_update_in_progress));
                return liveValue;
            }
            MutableLiveData<Boolean> hasLocation = emergencyViewModel.hasLocation;
            if (result.status == LocationStatus.SUCCESS) {
                Location2 location = result.location;
                if (location != null) {
                    LiveData currentPosition = emergencyViewModel.currentPosition;
                    // Both the current position update and its position must be present; otherwise
                    // SUCCESS falls through to the no-location branch.
                    if (currentPosition.getValue() != null && ((PositionUpdate) currentPosition.getValue()).position != null) {
                        hasLocation.postValue(Boolean.TRUE);
                        // The float accuracy is truncated, so 12.8 becomes 12 in the message.
                        int accuracy = (int) ((PositionUpdate) currentPosition.getValue()).position.getAccuracy();
                        int percentage = emergencyViewModel.batteryInfo.getCurrentPercentage();
                        // postValue stores the message later on the main thread, so the LiveData
                        // returned here has no value until that runs.
                        liveValue.postValue(TalnolorTextUtils.fromHtml(resourceProvider.context.getString(R.string.haf_emergency_message_template, location.getName(), Integer.valueOf(accuracy), Integer.valueOf(percentage))));
                        return liveValue;
                    }
                }
            }
            hasLocation.postValue(Boolean.FALSE);
            liveValue.setValue(resourceProvider.context.getString(R.string.haf_emergency_no_location_available));
        }
        return liveValue;
    }
}
