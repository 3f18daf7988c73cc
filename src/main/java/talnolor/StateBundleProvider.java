/*
 * Saves a ResultState into a Bundle for the saved-state registry. The enabled flag goes under
 * "enabled", and the current result value goes under "result", wrapped as JSON in a JsonParcel
 * with the Result serializer.
 */
package talnolor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.savedstate.SavedStateRegistry;
import de.talnolor.utils.JsonParcel;
import kotlinx.serialization.KSerializer;

public final class StateBundleProvider
implements SavedStateRegistry.SavedStateProvider {
    public final ResultState state;

    public StateBundleProvider(ResultState resultState) {
        this.state = resultState;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        ResultState resultState = this.state;
        boolean bl = resultState.enabled;
        bundle.putBoolean("enabled", bl);
        // The value is read when saveState runs, so the bundle holds the result as of that moment.
        Object object = resultState.result.getValue();
        KSerializer serializer = ResultState.Result.Companion.serializer();
        Parcelable parcelable = new JsonParcel(new JsonParcel.Payload.FromSerializableX(object, serializer));
        bundle.putParcelable("result", parcelable);
        return bundle;
    }
}
