/*
 * Defines a modifier made by the padding node factory whose equality and hash depend only on its
 * padding value.
 */
package talnolor

class PaddingModifier :BaseModifier<PaddingNode>(ModifierFactory.paddingNodeFactory) {
    val padding = PaddingSize.ZERO

    override fun equals(other: Any?): Boolean {
        return if (other is PaddingModifier) {
            padding == other.padding
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }

}
