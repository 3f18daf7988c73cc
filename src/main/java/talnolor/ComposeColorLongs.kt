package talnolor

import androidx.compose.ui.graphics.Color

/**
 * Compose colors held as their packed Long value (the value of [Color]), for Java code that
 * cannot use Compose's value class directly.
 */
object ComposeColorLongs {
    /** The multiplier with which the hash of a color holder folds in each color. */
    @JvmField
    val HASH_SEED: Int = 31

    /** Whether the two packed values are the same color (color space included). */
    @JvmStatic
    fun equalsColor(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    /** The color's text, as [Color.toString] gives it. */
    @JvmStatic
    fun describe(value: Long): String = Color(value.toULong()).toString()
}
