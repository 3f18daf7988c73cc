package talnolor;

import android.os.Bundle;
import android.os.Parcelable;

import de.talnolor.utils.JsonParcel;

public final class StateBundleProvider
implements StateRegistry.BundleProvider {
    public final ResultState state;

    public StateBundleProvider(ResultState resultState) {
        this.state = resultState;
    }

    @Override
    public final Bundle toBundle() {
        // Keys "enabled" and "result" must match the ones the restoring side reads.
        Bundle bundle = new Bundle();
        ResultState resultState = this.state;
        boolean bl = resultState.enabled;
        bundle.putBoolean("enabled", bl);
        Object object = resultState.result.getValue();
        KSerializer serializer = ResultState.Result.Companion.serializer();
        // The current result is stored as JSON inside a parcel, using the result serializer.
        Parcelable parcelable = new JsonParcel(new JsonParcel.Payload.FromSerializableX(object, serializer));
        bundle.putParcelable("result", parcelable);
        return bundle;
    }
}
