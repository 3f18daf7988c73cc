/*
 * Orders holders by ascending product rank of their journey; holders with equal rank are ordered
 * by their id() values.
 */
package talnolor

class RankComparator : Comparator<ViewModelHolder>
{
    override fun compare(first: ViewModelHolder, second: ViewModelHolder): Int
    {
        val rank = first.journey.product.rank
        val rank1 = second.journey.product.rank
        return if (rank == rank1) first.id()
            .compareTo(second.id()) else rank.compareTo(rank1)
    }
}
