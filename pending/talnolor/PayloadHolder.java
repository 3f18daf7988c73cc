package talnolor;

public final class PayloadHolder
{
    /**
     * Holds a single payload and nothing else.
     */
    public final Payload payload;

    public PayloadHolder(Payload payload)
    {
        this.payload = payload;
    }
}
