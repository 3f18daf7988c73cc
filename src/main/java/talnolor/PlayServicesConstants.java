/*
 * One static int set to 0 in a static block, so callers read it at run time.
 */
package talnolor;

public final class PlayServicesConstants {
    public static final int PLAY_SERVICES_VERSION;

    static {
        PLAY_SERVICES_VERSION = 0;
    }
}
