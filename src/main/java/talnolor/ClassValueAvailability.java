/*
 * Records once, during class initialization, whether java.lang.ClassValue can be loaded; any
 * throwable during the lookup yields false.
 */
package talnolor;

public final class ClassValueAvailability {

    public static final boolean isClassValueAvailable;

    static {
        boolean z = true;
        try {
            Class.forName("java.lang.ClassValue");
        } catch (Throwable unused) {
            z = false;
        }
        isClassValueAvailable = z;
    }
}
