package talnolor;

import de.talnolor.cloud.model.RefreshLoginResultData;

/**
 * Builds a default value chosen by kind. Every kind other than 0, 1 or 2 yields the refresh-login
 * default.
 */
public final class DefaultValueFactory implements Callback {
    public final int kind;

    public DefaultValueFactory(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CloudResultData.createDefault();
            case 1:
                return CloudRequestData.createDefault();
            case 2: {
                StringCodec codec = StringCodec.INSTANCE;
                return new KeyValueCodec<>(codec, CodecUtils.nullable(codec));
            }
            default:
                return RefreshLoginResultData.createDefault();
        }
    }
}
