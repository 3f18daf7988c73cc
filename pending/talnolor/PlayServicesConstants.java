package talnolor;

/**
 * Holds the version constant, fixed to 0.
 */
public final class PlayServicesConstants extends com.google.android.gms.common.GoogleApiAvailabilityLight {
    public static final int PLAY_SERVICES_VERSION;

    static {
        PLAY_SERVICES_VERSION = 0;
    }
}
