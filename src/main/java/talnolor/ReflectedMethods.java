/*
 * Groups three reflected methods in final fields; nothing here checks that any of them is
 * non-null.
 */
package talnolor;

import java.lang.reflect.Method;

public final class ReflectedMethods {
    public final Method first;
    public final Method second;
    public final Method third;

    public ReflectedMethods(Method first, Method second, Method third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
