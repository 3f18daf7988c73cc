/*
 * Wraps a Float supplier so that each call reads it again and clamps the value into 0..1.
 */
package talnolor

class CoercedFloatProvider(
    val source: () -> Float,
) : () -> Float {

    override fun invoke(): Float = source().coerceIn(0f, 1f)
}
