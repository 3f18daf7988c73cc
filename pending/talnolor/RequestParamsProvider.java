package talnolor;

import android.os.Bundle;

import de.talnolor.utils.JsonParcel;

/**
 * Reads the request params from the fragment arguments, or returns null when there are no
 * arguments or no parcel.
 */
public final class RequestParamsProvider implements a54 {
    public final TimePickerFragment fragment;

    public RequestParamsProvider(TimePickerFragment timePickerFragment) {
        this.fragment = timePickerFragment;
    }

    @Override
    public final Object invoke() {
        RequestParams requestParams = null;
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            b27<RequestParams> serializer = RequestParams.Companion.serializer();
            JsonParcel jsonParcel = BundleUtils.getParcelable(arguments, "ARG_REQUEST_PARAMS", JsonParcel.class);
            if (jsonParcel != null) {
                JsonParcel.Payload content = jsonParcel.getContent();
                // Two payload forms are supported: an object already held, or JSON that has to be
                // decoded with the serializer.
                if (content instanceof JsonParcel.Payload.FromSerializableX) {
                    requestParams = (RequestParams) ((JsonParcel.Payload.FromSerializableX) jsonParcel.getContent()).getData();
                } else if (!(content instanceof JsonParcel.Payload.FromBundle)) {
                    // Any other payload kind throws instead of quietly returning null.
                    throw new v79();
                } else if (((JsonParcel.Payload.FromBundle) jsonParcel.getContent()).getJson() != null) {
                    requestParams = (RequestParams) ry6.d.a((km2) serializer, ((JsonParcel.Payload.FromBundle) jsonParcel.getContent()).getJson());
                }
            }
        }
        return requestParams;
    }
}
