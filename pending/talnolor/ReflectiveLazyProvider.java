/*
 * Callback whose kind selects what invoke produces: kind 0 reflectively finds a beginTransaction
 * method, and any other kind builds a new element-list serializer over ItemSerializer.
 */
package talnolor;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

public final class ReflectiveLazyProvider implements Callback {
    public final int kind;

    public ReflectiveLazyProvider(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        Class<?> returnType;
        switch (this.kind) {
            case 0:
                // looks up beginTransaction on the return type of the lazily resolved method
                try {
                    Method method = (Method) ((SynchronizedLazyValue) SqliteReflection.threadSessionMethod).getValue();
                    // A null method or a null return type falls through to the null result. Any
                    // reflective failure, such as the method not existing, is swallowed by the
                    // catch and also yields null.
                    if (method != null && (returnType = method.getReturnType()) != null) {
                        // getDeclaredMethod needs these exact parameter types (int, listener, int,
                        // CancellationSignal) and finds only methods declared on that class, not
                        // inherited ones.
                        return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                    }
                } catch (Throwable ignored) {
                }
                return null;
            // Case 1 and the default build the same serializer, as a fresh instance on each call.
            case 1:
                return new ElementListSerializer(ItemSerializer.INSTANCE);
            default:
                return new ElementListSerializer(ItemSerializer.INSTANCE);
        }
    }
}
