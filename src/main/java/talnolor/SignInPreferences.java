/*
 * Reads strings from the private "com.google.android.gms.signin" preferences while holding
 * prefsLock; a missing key returns null. The static instanceLock and instance provide a slot for a
 * shared object.
 */
package talnolor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Lock-guarded access to the sign-in shared preferences.
 */
public final class SignInPreferences {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPreferences instance;
    public final SharedPreferences preferences;
    public final ReentrantLock prefsLock = new ReentrantLock();

    public SignInPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String key) {
        prefsLock.lock();
        try {
            return preferences.getString(key, null);
        } finally {
            prefsLock.unlock();
        }
    }
}
