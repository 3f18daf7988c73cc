/*
 * Immutable holder for a single JSON parcel payload reference.
 */
package talnolor;

import de.talnolor.utils.JsonParcel.Payload;

public final class PayloadHolder
{
    public final Payload payload;

    public PayloadHolder(Payload payload)
    {
        this.payload = payload;
    }
}
