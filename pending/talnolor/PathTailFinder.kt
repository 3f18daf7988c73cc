package talnolor

class PathTailFinder {
    companion object {
        /**
         * Follows the G().k chain from the entry of [p] as far as it goes
         * and returns the [PathSegment] of the entry reached.
         */
        @JvmStatic
        fun findTail(p: PathSegment): PathSegment {
            var pathEntry = p.p.p

            // Stops at the first entry whose G() or k is null; a cycle in the chain would never
            // terminate.
            while (pathEntry.G()?.k != null) {
                pathEntry.G()?.k!!
                pathEntry = pathEntry.G()!!.k!!
            }
            // Throws if o1() returns null.
            return pathEntry.I.c.o1()!!
        }
    }
}
