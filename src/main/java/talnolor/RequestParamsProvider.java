/*
 * Reads RequestParams from the fragment's arguments under "ARG_REQUEST_PARAMS". Null arguments or
 * a missing parcel give null. A FromSerializableX payload returns its data, and a FromBundle
 * payload decodes its JSON with the RequestParams serializer, or gives null when that JSON is
 * null.
 */
package talnolor;

import android.os.Bundle;

import de.talnolor.utils.JsonParcel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class RequestParamsProvider implements Function0 {
    public final TimePickerFragment fragment;

    public RequestParamsProvider(TimePickerFragment timePickerFragment) {
        this.fragment = timePickerFragment;
    }

    @Override
    public final Object invoke() {
        RequestParams requestParams = null;
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            // Fetched before the parcel lookup, even when the payload needs no decoding.
            KSerializer<RequestParams> serializer = RequestParams.Companion.serializer();
            JsonParcel jsonParcel = BundleUtils.getParcelable(arguments, "ARG_REQUEST_PARAMS", JsonParcel.class);
            if (jsonParcel != null) {
                JsonParcel.Payload content = jsonParcel.getContent();
                if (content instanceof JsonParcel.Payload.FromSerializableX) {
                    requestParams = (RequestParams) ((JsonParcel.Payload.FromSerializableX) jsonParcel.getContent()).getData();
                } else if (!(content instanceof JsonParcel.Payload.FromBundle)) {
                    // Any payload type other than the two handled ones ends here with an
                    // exception.
                    throw new NoWhenBranchMatchedException();
                } else if (((JsonParcel.Payload.FromBundle) jsonParcel.getContent()).getJson() != null) {
                    // Malformed JSON makes decodeFromString throw, and nothing here catches that
                    // error, so it reaches the caller.
                    requestParams = (RequestParams) Json.Default.decodeFromString((DeserializationStrategy<RequestParams>) serializer, ((JsonParcel.Payload.FromBundle) jsonParcel.getContent()).getJson());
                }
            }
        }
        return requestParams;
    }
}
