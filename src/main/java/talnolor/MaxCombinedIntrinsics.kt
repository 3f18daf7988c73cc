/*
 * Combines two insets by taking the larger value on each side, so the result covers both. Left and
 * right pass the layout direction through, so each source resolves its own side. Equality and
 * hashing depend on which inset is first, so swapping the two gives an unequal object even though
 * every side matches.
 */
package talnolor

import androidx.compose.foundation.layout.WindowInsets as Insets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class MaxCombinedIntrinsics(
    val first: Insets,
    val second: Insets
) : Insets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        // Example: first left 8, second left 12 gives 12.
        return Math.max(first.getLeft(density, layoutDirection), second.getLeft(density, layoutDirection))
    }

    override fun getTop(density: Density): Int {
        return Math.max(first.getTop(density), second.getTop(density))
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return Math.max(first.getRight(density, layoutDirection), second.getRight(density, layoutDirection))
    }

    override fun getBottom(density: Density): Int {
        return Math.max(first.getBottom(density), second.getBottom(density))
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is MaxCombinedIntrinsics) {
            return false
        }
        val maxCombinedIntrinsics: MaxCombinedIntrinsics = obj
        return maxCombinedIntrinsics.first == first && maxCombinedIntrinsics.second == second
    }

    override fun hashCode(): Int {
        // The second hash is weighted by 31, so (a, b) and (b, a) usually hash differently.
        return first.hashCode() + (31 * second.hashCode())
    }

    override fun toString(): String {
        return "(" + first + " ∪ " + second + ")"
    }

}
