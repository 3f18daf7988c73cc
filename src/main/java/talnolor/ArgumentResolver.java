/*
 * Single-method contract producing an Object from a KClass and an ArrayList.
 */
package talnolor;

import kotlin.reflect.KClass;
import java.util.ArrayList;

public interface ArgumentResolver<R> {
    Object resolve(KClass kClass, ArrayList arrayList);
}
