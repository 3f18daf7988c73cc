package de.talnolor.model

import talnolor.ProductSerializer

/**
 * A set of products, stored as bit flags.
 */
@kotlinx.serialization.Serializable(with = ProductSerializer::class)
public class Product(public val flags: UInt) {
    /** The flags as a signed mask; -1 (every flag) stands for the favorites. */
    public val mask: Int get() = flags.toInt()

    /** Whether every product but the favorites' flag is set. */
    public fun matchesAll(): Boolean = containsAll(defaultFilter())

    /** Whether one of [lines] runs as one of these products. */
    public fun matches(lines: List<LocationLine>): Boolean = lines.any { intersects(it.product) }


    /**
     * Checks whether this Product contains all products of the other.
     */
    public fun containsAll(other: Product): Boolean = flags and other.flags == other.flags

    /**
     * Checks whether this Product shares atleast one commmon product with the other.
     */
    public fun intersects(other: Product): Boolean = flags and other.flags != 0u

    /** The number of products in this set (flags set). */
    public val count: Int get() = flags.countOneBits()

    /**
     * Checks whether this Product is empty.
     */
    public val isEmpty: Boolean get() = flags == 0u

    /**
     * Checks wheter this Product is not empty.
     *
     * @see isEmpty
     */
    public val isNotEmpty: Boolean get() = flags != 0u

    public override fun equals(other: Any?): Boolean = when (other) {
        is Product -> flags == other.flags
        else -> false
    }

    /**
     * Unsets all products from this Product which are part of another.
     */
    public fun without(other: Product): Product = Product((other.flags.inv()) and flags)

    /**
     * Unifies this product with another products.
     */
    public fun union(other: Product): Product = Product(flags or other.flags)

    /**
     * This matches equals, since both use only flags. ALL hashes to -1 through the bit
     * reinterpretation.
     */
    public override fun hashCode(): Int = flags.toInt()

    /**
     * Bit 0 comes first, because the binary digits are reversed. For example, 6u becomes "110",
     * which is written as "011". Leading zero bits are dropped, so there are no trailing zeros.
     */
    public override fun toString(): String = flags.toUInt().toString(radix = 2).reversed()

    public companion object {
        /**
         * The Empty Product.
         */
        @JvmField
        public val NONE: Product = Product(0u)

        /**
         * Product including all other products.
         */
        @JvmField
        public val ALL: Product = Product(UInt.MAX_VALUE)

        /** The favorites instead of products. */
        @JvmField
        public val FAVORITES: Product = Product(UInt.MAX_VALUE)

        /** The products shown when no filter was chosen: all. */
        @JvmStatic
        public fun defaultFilter(): Product = Product(Int.MAX_VALUE.toUInt())

        /**
         * Returns the empty Product [NONE].
         */
        @JvmStatic
        public fun none(): Product = NONE

        /**
         * Parses a product string into a [Product]. Invalid strings give [NONE].
         *
         * @see [toString]
         */
        public fun parse(productString: String): Product = try {
            // This reverses the output of toString again, so parse(toString()) round-trips. Empty
            // input, non-binary characters or values beyond 32 bits throw NumberFormatException.
            Product(productString.reversed().toUInt(radix = 2))
        } catch (e: NumberFormatException) {
            Product.NONE
        }
    }
}
