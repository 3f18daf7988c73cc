/*
 * Maps a ValidType to a numeric status code. A null type and any constant not named in the switch
 * both give 201.
 */
package talnolor;

import de.talnolor.cloud.model.ValidType;

public final class CloudValidResult extends ColorHolder {
    public final ValidType validType;
    public final String message;

    public CloudValidResult(ValidType validType, String message) {
        super(0);
        this.validType = validType;
        this.message = message;
    }

    public final int statusCode() {
        ValidType validType = this.validType;
        // The null check comes first because switching on a null enum throws NullPointerException.
        if (validType == null) {
            return 201;
        }
        // Each named constant has its own code. Any other constant falls to the default and gets
        // 201, the same as null.
        switch (validType) {
            case TRUE:
                return 0;
            case WARNING:
                return 101;
            case PASSWORD_EXPIRED:
                return 305;
            case SOFTWARE_EXPIRED:
                return 400;
            case LOGIN_LIMIT_REACHED:
                return 606;
            default:
                return 201;
        }
    }
}
