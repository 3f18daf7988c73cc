/*
 * Wraps a czc of StateHolder3 nodes built with cm2.a. add and remove first check isAttached and
 * report an unattached node through ep6.b, but the call then still reaches the collection.
 */
package talnolor;

public final  class DepthSortedSet {
    public final czc<StateHolder3> nodes = new czc<>(cm2.a);

    public final void add(StateHolder3 node) {
        if (!node.isAttached()) {
            ep6.b("DepthSortedSet.add called on an unattached node");
        }
        this.nodes.add(node);
    }

    public final boolean remove(StateHolder3 node) {
        if (!node.isAttached()) {
            ep6.b("DepthSortedSet.remove called on an unattached node");
        }
        return this.nodes.remove(node);
    }

    public final String toString() {
        return this.nodes.toString();
    }
}
