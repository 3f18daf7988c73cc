/*
 * Accesses list-valued fields of an object through UnsafeAccess, each field located by j: it hands
 * out a modifiable list, merges one object's list into another's, or freezes the list in place.
 * mutableListAt and mergeListsAt write any replacement list back into the field, so callers must
 * use the returned or stored list rather than one read earlier.
 */
package talnolor;

public final class ListSchemaHelper implements ListFieldAccess {
    @Override
    public final ProtoLists.ProtoList mutableListAt(long j, Object obj) {
        ProtoLists.ProtoList list = (ProtoLists.ProtoList) UnsafeAccess.ACCESSOR.getObject(j, obj);
        if (!list.isModifiable()) {
            int size = list.size();
            // An unmodifiable list is copied with room to grow, and the copy is stored back:
            // capacity 10 for an empty list, otherwise twice the size, so 4 elements give capacity
            // 8.
            ProtoLists.ProtoList copy = list.copyWithCapacity(size == 0 ? 10 : size * 2);
            UnsafeAccess.putObject(j, obj, copy);
            return copy;
        }
        return list;
    }

    @Override
    public final void mergeListsAt(long j, Object obj, Object obj2) {
        UnsafeAccess.MemoryAccessor accessor = UnsafeAccess.ACCESSOR;
        ProtoLists.ProtoList target = (ProtoLists.ProtoList) accessor.getObject(j, obj);
        ProtoLists.ProtoList source = (ProtoLists.ProtoList) accessor.getObject(j, obj2);
        int size = target.size();
        int size2 = source.size();
        // Source is appended only when both lists have elements; an unmodifiable target is first
        // copied with capacity size + size2, e.g. 3 + 2 gives 5.
        if (size > 0 && size2 > 0) {
            if (!target.isModifiable()) {
                target = target.copyWithCapacity(size2 + size);
            }
            target.addAll(source);
        }
        // An empty target takes obj2's list object itself, so both fields then refer to the same
        // list; an empty source leaves target as it was.
        if (size <= 0) {
            target = source;
        }
        UnsafeAccess.putObject(j, obj, target);
    }

    @Override
    public final void makeImmutableListAt(long j, Object obj) {
        ((ProtoLists.ProtoList) UnsafeAccess.ACCESSOR.getObject(j, obj)).makeImmutable();
    }
}
