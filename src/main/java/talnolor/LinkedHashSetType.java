/*
 * Collection descriptor that wraps an element descriptor and reports the serial name
 * kotlin.collections.LinkedHashSet for it.
 */
package talnolor;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LinkedHashSetType extends CollectionLikeDescriptor {
    @Override
    public final String serialName() {
        return "kotlin.collections.LinkedHashSet";
    }

    public LinkedHashSetType(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
    }
}
