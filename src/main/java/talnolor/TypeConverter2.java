/*
 * Pairs conversion functions between T and an AnimationVector V: forward maps T to V, and backward
 * maps V to T.
 */
package talnolor;

import androidx.compose.animation.core.AnimationVector;
import kotlin.jvm.functions.Function1;

public interface TypeConverter2<T, V extends AnimationVector> {
    Function1<V, T> backward();

    Function1<T, V> forward();
}
