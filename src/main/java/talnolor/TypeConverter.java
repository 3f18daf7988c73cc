/*
 * Animation spec that can produce a vectorized spec for any AnimationVector type, given a
 * converter between T and that vector type.
 */
package talnolor;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.VectorizedAnimationSpec;

public interface TypeConverter<T> extends AnimationSpec<T>
{
    <V extends AnimationVector> VectorizedAnimationSpec<V> convert(TypeConverter2<T, V> converter);
}
